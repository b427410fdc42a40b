package unnamed;

/**
 * One detail row of a contact: its title, the string id of its label (website, email, phone...)
 * and the value itself.
 */
public final class ContactInfo {
    public String title;
    public int labelRes;
    public String detail;

    public String getDetail() {
        return this.detail;
    }
}
