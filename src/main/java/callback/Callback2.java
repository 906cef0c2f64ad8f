/*
 * A callback that receives a value together with an int index.
 */
package callback;

public interface Callback2<T> {
  void accept(T value, int index);
}
