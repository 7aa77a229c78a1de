/*
 * Keeps static final instances of the app's generated R classes, one per resource type, created
 * once when this class loads.
 */
package com.tallara.xiangqi.uc;

// Holds one instance of each generated R resource class.
public class ResourceTypes {

  public static final R.id ids = new R.id();
  public static final R.anim anims = new R.anim();
  public static final R.array arrays = new R.array();
  public static final R.attr attrs = new R.attr();
  public static final R.dimen dimens = new R.dimen();
  public static final R.drawable drawables = new R.drawable();
  public static final R.layout layouts = new R.layout();
  public static final R.string strings = new R.string();
  public static final R.style styles = new R.style();
  /**
   * Unlike the others, R.styleable also carries int arrays of attribute IDs alongside index
   * constants.
   */
  public static final R.styleable styleables = new R.styleable();
  public static final R.menu menus = new R.menu();
  public static final R.color colors=new R.color();
}
