/*
 * Holds int arrays of attribute resource IDs, each followed by int constants that give positions
 * within that array, so a value read from a typed array built on these attributes is looked up by
 * index.
 */
package androidx.navigation.v;

/** Styleable attribute arrays and the indexes of their entries. */
public final class a {
  public static final int[] a = {
    16842960, 2130968845, 2130968886, 2130968894, 2130969025, 2130969227, 2130969228, 2130969229, 2130969230
  };

  public static final int b = 0;

  public static final int c = 1;

  public static final int d = 2;

  public static final int e = 3;

  public static final int f = 4;

  public static final int g = 5;

  public static final int h = 6;

  public static final int i = 7;

  public static final int j = 8;

  /**
   * l through o index all four entries of k, from 0 to 3.
   */
  public static final int[] k = { 16842755, 16843245, 2130968626, 2130969187 };

  public static final int l = 0;

  public static final int m = 1;

  public static final int n = 2;

  public static final int o = 3;

  /**
   * Only positions 1 to 3 of p have constants here, named q, r and s.
   */
  public static final int[] p = { 16844014, 2130968576, 2130969162, 2130969452 };

  public static final int q = 1;

  public static final int r = 2;

  public static final int s = 3;

  public static final int[] t = { 2130969299 };

  public static final int u = 0;

  public static final int[] v = { 16842753, 16842960 };

  public static final int w = 0;

  public static final int x = 1;
}
