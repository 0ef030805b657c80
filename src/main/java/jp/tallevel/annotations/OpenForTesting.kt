package jp.tallevel.annotations

/**
 * Marks a class that tests subclass or mock; a build with the all-open compiler plugin configured
 * for this annotation makes it open.
 */
@Target(AnnotationTarget.CLASS)
annotation class OpenForTesting
