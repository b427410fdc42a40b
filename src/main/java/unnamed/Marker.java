/*
 * Declares no members; a type can implement it only as a tag.
 */
package unnamed;

public interface Marker {

}
