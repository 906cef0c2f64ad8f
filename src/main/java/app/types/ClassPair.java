/*
 * Plain holder for two Class references and two boolean flags, exposed as public fields with
 * matching getters.
 */
package app.types;

public class ClassPair {

    public Class<?> firstClass;
    public Class<?> secondClass;
    public boolean firstFlag;
    public boolean secondFlag;

    public Class<?> getFirstClass() {
        return firstClass;
    }

    public Class<?> getSecondClass() {
        return secondClass;
    }

    public boolean getSecondFlag() {
        return secondFlag;
    }

    public boolean getFirstFlag() {
        return firstFlag;
    }
}
