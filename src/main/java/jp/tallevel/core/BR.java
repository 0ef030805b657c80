/*
 * Holds the integer ids of data binding variables, numbered densely from 0 in alphabetical order,
 * with _all first. A binding's setVariable receives one of these ids; AccountConnectionBindingImpl
 * accepts none of them and returns false for each.
 */
package jp.tallevel.core;

/**
 * Binding variable ids, numbered as in the InnerBrLookup table of DataBinderMapperImpl.
 */
public class BR {
  /**
   * Id 0 is the binding library's id for all properties at once when a change is reported, so real
   * variables start at 1.
   */
  public static final int _all = 0;
  public static final int account = 1;
  public static final int banner = 2;
  public static final int bottomPadding = 3;
  public static final int brand = 4;
  public static final int brandSetting = 5;
  public static final int button_label = 6;
  public static final int codePin = 7;
  public static final int confirmation = 8;
  public static final int coordinate = 9;
  public static final int coordinates = 10;
  public static final int coupon = 11;
  public static final int history = 12;
  public static final int information = 13;
  public static final int isCancelEnabled = 14;
  public static final int item = 15;
  public static final int itemCategory = 16;
  public static final int label = 17;
  public static final int listener = 18;
  public static final int member = 19;
  public static final int membersCard = 20;
  public static final int messageValue = 21;
  public static final int news = 22;
  public static final int param = 23;
  public static final int point = 24;
  public static final int popup = 25;
  public static final int prefectureChoice = 26;
  public static final int profile = 27;
  public static final int sectionHeader = 28;
  public static final int sns = 29;
  public static final int spec = 30;
  public static final int staff = 31;
  public static final int staffDetail = 32;
  public static final int stamp = 33;
  public static final int stampcard = 34;
  public static final int store = 35;
  public static final int storeLocation = 36;
  public static final int storePrefecture = 37;
  public static final int tag = 38;
  public static final int usage = 39;
  public static final int version = 40;
  /**
   * The highest id is 41, so there are 42 ids in all, including _all.
   */
  public static final int viewee = 41;
}
