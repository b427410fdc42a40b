/*
 * Declares one callback that receives a directory and a raw item list and returns a boolean.
 */
package unnamed;

import java.util.ArrayList;

public interface ResultCallback4 {

    public boolean handleSelection(FileDirectory program, ArrayList filesystemItems);

}
