/*
 * Declares three no-argument callbacks for full-screen show and hide.
 */
package unnamed;

public interface FullScreenListener {
    void showedFull();

    void hidedFull();

    void FullShowMe();
}
