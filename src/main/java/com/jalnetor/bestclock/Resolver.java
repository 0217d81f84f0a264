/*
 * Lets a platform supply a horizontal pixel offset through getxPixelOffset.
 */
package com.jalnetor.bestclock;

public abstract class Resolver {

    public abstract float getxPixelOffset();
}
