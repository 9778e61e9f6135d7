/*
 * Callback that receives one int index.
 */
package unnamed;

public interface ColorSelectListener
{

    void onIndex(int index);

}
