/*
 * A serializable holder of a code, label, description, priority and level, with unset ints at 0.
 */
package app.model;

import java.io.Serializable;

public class Category implements Serializable {
    public int code;
    public String label;
    public String description;
    public int priority;
    public int level;
}
