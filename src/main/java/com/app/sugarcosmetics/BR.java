// Written by hand: the data binding compiler generates this class in real builds.
package com.app.sugarcosmetics;

/**
 * Binding ids of the app, the same numbers as AppDataBinderMapper.convertBrIdToString; _all (0)
 * stands for every property of an observed object.
 */
public class BR {
  public static final int _all = 0;
}
