/*
 * Carries no logic; every field is public and is set by the code that steps the slide.
 */
package unnamed;

/**
 * Progress of a slide from (startX, startY) by (endX, endY) over t frames; step counts the frames
 * done and (x, y) is the current position.
 */
public final class SlideParams {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public int t;
    public int step;
    public int x;
    public int y;
    public boolean finished;
}
