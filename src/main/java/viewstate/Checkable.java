/*
 * Reports whether an object, such as a toggleable view, is checked.
 */
package viewstate;

public interface Checkable {
    boolean isChecked();
}
