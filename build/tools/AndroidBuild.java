/*
 * Runs one of three build commands, chosen by the first argument. Each command deletes the
 * directories it regenerates before writing them; unpack leaves CLASSESOUT in place. unpack and
 * stage copy files through path filters: unpack merges jar entries into one classes directory, and
 * stage mirrors a tree minus the listed paths. res expects AARDIR to hold one unpacked AAR per
 * subdirectory, as unpack writes under AAROUT. It rewrites each AAR's res into a work directory,
 * runs aapt once over the app and library resources, edits the R.java files aapt wrote, and adds
 * library R classes that extend the app's.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android steps of the Maven build, run as a single-file program (java AndroidBuild.java CMD ...).
 *
 * unpack LIBFILES AAROUT CLASSESOUT  unpacks each AAR under AAROUT and puts the classes of every AAR and jar
 *                                    into CLASSESOUT
 * stage SRC EXCLUDES OUT             copies SRC to OUT, leaving out the paths listed in EXCLUDES
 * res MANIFEST RES[:RES...] ASSETS AARDIR WORK GEN APK CUSTOMPKG EXTRAPKGS TESTCONFIG
 *                                    rewrites the libraries' res for aapt v1, links everything with aapt into
 *                                    APK, writes R for the app packages and each library package into GEN,
 *                                    and the Robolectric test config
 */
public class AndroidBuild {
    /**
     * Passed to aapt as -I, so framework attributes and ids resolve against this APK.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * rewriteLibraryRes drops any directory whose vNN qualifier is above this. apiOf gives 0 for
     * unqualified directories, so those are always kept.
     */
    static final int MAX_API = 29;

    public static void main(String[] args) throws Exception {
        // Arguments are read by position with no count check, so a short list fails with
        // ArrayIndexOutOfBoundsException. An unknown command name becomes the exception message.
        switch (args[0]) {
            case "unpack" -> unpack(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
            case "stage" -> stage(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
            case "res" -> res(args);
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    // ---------------------------------------------------------------- unpack

    static void unpack(Path libFiles, Path aarOut, Path classesOut) throws IOException {
        // Only the AAR tree is cleared. classesOut keeps earlier contents, and a later file
        // overwrites an entry with the same name.
        deleteTree(aarOut);
        Files.createDirectories(classesOut);
        List<Path> files;
        try (Stream<Path> s = Files.walk(libFiles)) {
            // Sorting fixes the order, so when two jars carry the same entry, the jar whose path
            // sorts last wins.
            files = s.filter(Files::isRegularFile).sorted().toList();
        }
        for (Path f : files) {
            String name = f.getFileName().toString();
            if (name.endsWith(".aar")) {
                // Strips the four characters of .aar, so foo-1.0.aar unpacks into aarOut/foo-1.0.
                Path dir = aarOut.resolve(name.substring(0, name.length() - 4));
                // Every entry is kept, including the res directory, R.txt and AndroidManifest.xml
                // that res reads later.
                unzip(Files.newInputStream(f), dir, e -> true);
                Path classes = dir.resolve("classes.jar");
                // classes.jar is extracted after the AAR itself, then the jars under libs, all
                // into the same classes directory.
                if (Files.exists(classes)) unzip(Files.newInputStream(classes), classesOut, AndroidBuild::isClassEntry);
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).toList()) {
                            unzip(Files.newInputStream(jar), classesOut, AndroidBuild::isClassEntry);
                        }
                    }
                }
            } else if (name.endsWith(".jar")) {
                unzip(Files.newInputStream(f), classesOut, AndroidBuild::isClassEntry);
            }
        }
    }

    /**
     * Despite its name, keeps every entry except the jar manifest, module-info.class and top-level
     * signature files. META-INF/CERT.RSA is dropped but META-INF/services/x is kept, because [^/]+
     * stops at the next slash.
     */
    static boolean isClassEntry(String name) {
        return !(name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"));
    }

    interface EntryFilter { boolean accept(String name); }

    /**
     * Closes in when done through try-with-resources, so callers hand over freshly opened streams
     * and never close them.
     */
    static void unzip(InputStream in, Path dest, EntryFilter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                // Directory entries are skipped; their directories are created by
                // createDirectories for the files inside them.
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path falls outside dest, such as ../x, is skipped.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // Copies only the current entry, because ZipInputStream reports end of stream at
                // each entry's end.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---------------------------------------------------------------- stage

    static void stage(Path src, Path excludes, Path out) throws IOException {
        Set<String> excluded = new TreeSet<>();
        // Skips blank lines and lines starting with #. Other lines are stripped and then matched
        // exactly as written.
        for (String line : Files.readAllLines(excludes)) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
        }
        deleteTree(out);
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) {
            files = s.filter(Files::isRegularFile).toList();
        }
        for (Path f : files) {
            // Separators become /, so excludes entries use forward slashes on every platform.
            String rel = src.relativize(f).toString().replace('\\', '/');
            if (isExcluded(rel, excluded)) continue;
            Path to = out.resolve(rel);
            Files.createDirectories(to.getParent());
            // No REPLACE_EXISTING is needed because out was deleted above.
            Files.copy(f, to);
        }
    }

    /**
     * An entry matches its exact relative path, and an entry ending in / matches everything
     * beneath it. For example, assets/ excludes assets/a.png, while assets alone excludes only a
     * file named assets.
     */
    static boolean isExcluded(String rel, Set<String> excluded) {
        if (excluded.contains(rel)) return true;
        for (String e : excluded) {
            if (e.endsWith("/") && rel.startsWith(e)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- res

    static void res(String[] a) throws Exception {
        Path manifest = Paths.get(a[1]), assets = Paths.get(a[3]);
        Path aarDir = Paths.get(a[4]), work = Paths.get(a[5]), gen = Paths.get(a[6]), apk = Paths.get(a[7]);
        String customPkg = a[8], extraPkgs = a[9];
        Path testConfig = Paths.get(a[10]);
        // Emptying work and gen first keeps rewritten res of removed AARs and stale R.java files
        // out of this run.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());

        List<Path> libResDirs = new ArrayList<>();
        // Maps each library's manifest package to its R.txt. The TreeMap writes the R classes in
        // package order.
        Map<String, Path> libRTxt = new TreeMap<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorted so the same AAR wins a package on every run: putIfAbsent keeps the first AAR,
            // in directory-name order, for each package.
            aars = s.filter(Files::isDirectory).sorted().toList();
        }
        for (Path aar : aars) {
            Path res = aar.resolve("res");
            if (Files.isDirectory(res)) {
                // aapt gets this rewritten copy under work/libres/<aar dir name> instead of the
                // library's own res.
                Path out = work.resolve("libres").resolve(aar.getFileName());
                rewriteLibraryRes(res, out);
                libResDirs.add(out);
            }
            Path rTxt = aar.resolve("R.txt");
            Path libManifest = aar.resolve("AndroidManifest.xml");
            // A library with a missing or empty R.txt, or with no manifest, gets no generated R
            // class.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0 && Files.exists(libManifest)) {
                // Takes the first package="..." in the manifest text; a manifest without one is
                // skipped.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(libManifest));
                if (m.find()) libRTxt.putIfAbsent(m.group(1), rTxt);
            }
        }

        // With -J and -m, aapt writes R.java for customPkg and each extra package into package
        // directories under gen. -F writes the linked resources into apk, and -f overwrites an
        // existing one.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", apk.toString(), "--custom-package", customPkg, "--extra-packages", extraPkgs));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // App res directories that do not exist are skipped. The app directories are passed before
        // the library ones.
        for (String appRes : a[2].split(":")) {
            if (Files.isDirectory(Paths.get(appRes))) cmd.addAll(List.of("-S", appRes));
        }
        for (Path d : libResDirs) cmd.addAll(List.of("-S", d.toString()));
        // inheritIO sends aapt's output to this console. A nonzero exit aborts before any R.java
        // is edited.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Set<String> appPackages = new TreeSet<>();
        appPackages.add(customPkg);
        // extraPkgs is colon-separated, the same form that is passed to --extra-packages.
        appPackages.addAll(List.of(extraPkgs.split(":")));
        Set<String> appTypes = new TreeSet<>();
        for (String pkg : appPackages) {
            Path r = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            String text = patchLStar(Files.readString(r).replaceAll("(?s)/\\*\\*.*?\\*/\\s*", ""));
            if (pkg.equals(customPkg)) {
                // Removes final from the app R's nested classes so that writeLibraryR's classes
                // can extend them. Only these class names go into appTypes.
                text = text.replace("public static final class ", "public static class ");
                Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(text);
                while (m.find()) appTypes.add(m.group(1));
            }
            Files.writeString(r, text);
        }
        for (Map.Entry<String, Path> e : libRTxt.entrySet()) {
            // Packages aapt already wrote R.java for are not overwritten.
            if (appPackages.contains(e.getKey())) continue;
            writeLibraryR(e.getKey(), e.getValue(), customPkg, appTypes, gen);
        }

        Files.createDirectories(testConfig.getParent());
        Files.writeString(testConfig, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + customPkg + "\n");
    }

    /** A library's R: one class per resource type, each extending the app R's class of that type. */
    static void writeLibraryR(String pkg, Path rTxt, String appPkg, Set<String> appTypes, Path gen) throws IOException {
        // R.txt lines read like "int color name 0x..." or "int[] styleable Name { ... }", so
        // parts[1] is the resource type. Lines with two parts or fewer are skipped.
        Set<String> types = new TreeSet<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.split(" ");
            if (parts.length > 2) types.add(parts[1]);
        }
        StringBuilder sb = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
        for (String t : types) {
            // A type missing from the app R is left out, because there would be no class to
            // extend.
            if (!appTypes.contains(t)) continue;
            // Extending the app's class makes every field of that type reachable as
            // pkg.R.type.name, holding the app's ids.
            sb.append("    public static final class ").append(t).append(" extends ").append(appPkg)
                    .append(".R.").append(t).append(" {}\n");
        }
        sb.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    /**
     * android:lStar (API 31) is not in the API-29 framework that aapt links against, so it was taken out of
     * ColorStateListItem before linking; put its framework id back at its sorted place.
     */
    static String patchLStar(String r) {
        Matcher arr = Pattern.compile("public static final int\\[\\] ColorStateListItem = \\{([^}]*)\\};").matcher(r);
        // Returns R unchanged when there is no such array or lStar is already present, so a second
        // run adds nothing.
        if (!arr.find() || r.contains("ColorStateListItem_android_lStar")) return r;
        List<String> ids = new ArrayList<>();
        for (String s : arr.group(1).split(",")) if (!s.isBlank()) ids.add(s.strip());
        // at ends as the count of leading ids below lStar, which is lStar's place in the ascending
        // array. Long.decode lets the 0x literals compare as numbers.
        int lStar = 0x01010647, at = 0;
        while (at < ids.size() && Long.decode(ids.get(at)) < lStar) at++;
        ids.add(at, "0x01010647");
        final int index = at;
        String out = r.substring(0, arr.start(1)) + "\n            " + String.join(", ", ids) + "\n        "
                + r.substring(arr.end(1));
        // Each ColorStateListItem_x constant is an index into that array, so every index at or
        // after the insertion point moves up by one. With ids {A, B, C} and only A below lStar,
        // index is 1: constants 1 and 2 become 2 and 3, and 0 stays.
        Matcher f = Pattern.compile("public static final int ColorStateListItem_(\\w+) = (\\d+);").matcher(out);
        StringBuilder sb = new StringBuilder();
        while (f.find()) {
            int v = Integer.parseInt(f.group(2));
            f.appendReplacement(sb, "public static final int ColorStateListItem_" + f.group(1) + " = "
                    + (v >= index ? v + 1 : v) + ";");
        }
        f.appendTail(sb);
        out = sb.toString();
        // The new lStar constant goes just before the first existing ColorStateListItem_ constant.
        int insert = out.indexOf("public static final int ColorStateListItem_");
        return out.substring(0, insert) + "public static final int ColorStateListItem_android_lStar = " + index
                + ";\n        " + out.substring(insert);
    }

    /**
     * Matches <id name="x"/> and <id name="x"></id>, capturing x.
     */
    static final Pattern ID_ITEM = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    /**
     * Matches a dimen whose text ends in %, such as <dimen name="w">50%</dimen>.
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    /**
     * Matches an opening or self-closing <attr> tag whose name is in the android namespace,
     * capturing the text before and after the name.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr([^>]*)name=\"android:([^\"]+)\"([^>]*)>");

    /** Copies a library's res, leaving out what aapt v1 (API 29) cannot read and rewriting what it reads otherwise. */
    static void rewriteLibraryRes(Path res, Path out) throws IOException {
        // Insertion-ordered. A macro defined in several values directories keeps its value from
        // the last directory in sort order.
        Map<String, String> macros = new LinkedHashMap<>();
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.filter(Files::isDirectory).sorted().toList();
        }
        for (Path d : dirs) {
            // Macros come from every values directory, including those above MAX_API that the copy
            // step later skips.
            if (!d.getFileName().toString().startsWith("values")) continue;
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.toList()) {
                    Matcher m = MACRO.matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).strip());
                }
            }
        }
        for (Path d : dirs) {
            String dirName = d.getFileName().toString();
            // A directory such as values-v31 is skipped whole, while values-v29 and plain values
            // are copied.
            if (apiOf(dirName) > MAX_API) continue;
            boolean values = dirName.startsWith("values");
            List<Path> files;
            try (Stream<Path> s = Files.list(d)) {
                files = s.filter(Files::isRegularFile).sorted().toList();
            }
            for (Path f : files) {
                Path to = out.resolve(dirName).resolve(f.getFileName().toString());
                Files.createDirectories(to.getParent());
                // Files that are not XML, such as images, are copied byte for byte.
                if (!f.toString().endsWith(".xml")) {
                    Files.copy(f, to);
                    continue;
                }
                String text = Files.readString(f, StandardCharsets.UTF_8);
                for (Map.Entry<String, String> e : macros.entrySet()) {
                    // Inlines each macro where it appears as element text or as a whole quoted
                    // attribute value. With <macro name="m">@dimen/x</macro>, android:a="@macro/m"
                    // becomes android:a="@dimen/x".
                    text = text.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
                            .replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
                }
                // Removes android:lStar attributes and <attr name="android:lStar"/> declarations
                // from every XML file. patchLStar later restores the styleable index in the
                // generated R.
                text = text.replaceAll("\\s*android:lStar=\"[^\"]*\"", "")
                        .replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "");
                if (values) {
                    // Id declarations become <item type="id"> elements. Macro definitions are
                    // removed now that they have been inlined, and percentage dimens become
                    // fraction items.
                    text = ID_ITEM.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    text = MACRO.matcher(text).replaceAll("");
                    text = PERCENT_DIMEN.matcher(text).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    Matcher m = ANDROID_ATTR.matcher(text);
                    StringBuilder sb = new StringBuilder();
                    // Strips format from redeclared android: attributes, so <attr
                    // name="android:textColor" format="color"/> becomes <attr
                    // name="android:textColor"/>. quoteReplacement keeps any $ or \ in the tag as
                    // literal text.
                    while (m.find()) {
                        String attr = ("<attr" + m.group(1) + "name=\"android:" + m.group(2) + "\"" + m.group(3) + ">")
                                .replaceAll("\\s*format=\"[^\"]*\"", "");
                        m.appendReplacement(sb, Matcher.quoteReplacement(attr));
                    }
                    m.appendTail(sb);
                    text = sb.toString();
                } else {
                    // Outside values, every quoted @id/ reference becomes @+id/, so aapt creates
                    // the id when nothing else declares it.
                    text = text.replace("\"@id/", "\"@+id/");
                }
                Files.writeString(to, text, StandardCharsets.UTF_8);
            }
        }
    }

    /**
     * Returns the number of the first vNN qualifier, or 0 when there is none. drawable-night-v29
     * gives 29, values-v31 gives 31 and values-land gives 0.
     */
    static int apiOf(String dirName) {
        for (String q : dirName.split("-")) {
            if (q.matches("v\\d+")) return Integer.parseInt(q.substring(1));
        }
        return 0;
    }

    /**
     * Deleting in reverse path order removes children before their parent directory, which must be
     * empty to be deleted. A missing path is a no-op.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
