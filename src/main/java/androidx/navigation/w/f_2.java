package androidx.navigation.w;

/** String resources for the navigation drawer content descriptions. */
public final class f_2 {
  /**
   * a is used when not shown as drawer, b when shown as drawer.
   */
  public static final int a = 2131952091;

  public static final int b = 2131952092;
}
