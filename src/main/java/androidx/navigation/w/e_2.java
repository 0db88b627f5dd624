package androidx.navigation.w;

/** Animation resources used for navigation transitions. */
public final class e_2 {
  /**
   * Passed in order to the option builder in d_2.e.
   */
  public static final int a = 2130837519;

  public static final int b = 2130837520;

  public static final int c = 2130837521;

  public static final int d = 2130837522;
}
