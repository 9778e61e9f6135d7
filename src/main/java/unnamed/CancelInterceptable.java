package unnamed;

/**
 * 用于拦截用户点击取消按钮，或按下back按钮
 */
public interface CancelInterceptable {
    /**
     * 
     * @param isintercepted true:拦截 false:不拦截
     */
    public void setCancelIntercept(boolean isintercepted);

    /**
     * Declares no members.
     */
    public interface CancelInterceptHolder {
    }
}
