/*
 * Lists the three states a folder choice can be in.
 */
package unnamed;

public enum FolderStatus {
    
    NOT_CHOSEN,
    NOT_AVAILABLE,
    READY;
}
