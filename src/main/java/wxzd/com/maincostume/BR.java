/*
 * Data-binding variable ids; DataBinderMapperImpl's InnerBrLookup maps each back to its name.
 */
package wxzd.com.maincostume;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int isService = 2;

  public static final int itemClick = 3;
}
