/*
 * Blinks a word view's cursor with a Handler that reposts itself every 500 ms. It redraws while
 * the view is focused or editing and the selection is collapsed. The view is held weakly, so
 * pending posts don't keep it alive. pause stops the loop, but resume only clears the flag, so run
 * must be posted again to restart it.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.dorlanex.handyNote.wordproccess.widgets.BSWordView;

import java.lang.ref.WeakReference;

public final class CursorBlinker extends Handler implements Runnable
{

    public CursorBlinker(BSWordView wordView)
    {
        viewRef = new WeakReference<>(wordView);
    }

    public final void run()
    {
        if(paused)
            return;
        // Clears any other pending copy so repeated posts don't stack into several loops.
        removeCallbacks(this);
        BSWordView wordView = viewRef.get();
        if(wordView != null){
             if(wordView.isFocused() || wordView.isEditingActive()){
                 int start = SelectionHelper.getSelectionStart(wordView.textBuffer);
                 int end = SelectionHelper.getSelectionEnd(wordView.textBuffer);
                 // A range selection or a negative offset ends the loop, since nothing is
                 // reposted.
                 if(start == end && start >= 0 && end >= 0){
                     if(wordView.textLayout != null)
                         wordView.invalidateCursor();
                     postAtTime(this, SystemClock.uptimeMillis() + 500L);
                 }
            }
        }
    }

    public final void pause()
    {
        if(!paused){
            removeCallbacks(this);
            paused = true;
        }
    }

    public final void resume()
    {
        paused = false;
    }

    private boolean paused;
    private WeakReference<BSWordView> viewRef;
}
