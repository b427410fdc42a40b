package unnamed;

/**
 * Calls from the offerwall page's script bridge; HolderSource passes b and c on to its offerwall
 * screen and reports e for the offerwall's ad id.
 */
public interface OfferwallListener {
    void b();

    void c();

    void e();
}
