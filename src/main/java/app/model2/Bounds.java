/*
 * Plain holder for a label with an integer width and height.
 */
package app.model2;

public class Bounds {

   public String label;

   public int width;

   public int height;
}
