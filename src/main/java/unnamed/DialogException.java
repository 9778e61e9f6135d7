package unnamed;

/**
 * Indicates an error in dialog interactions.
 */
public final class DialogException extends RuntimeException {
    
    /**
     * Needed because RuntimeException is Serializable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stays 0, with errorType null, when the one-argument constructor is used.
     */
    private int errorCode = 0;
    private String errorType;
    
    /**
     * Constructs the exception with a description of the error.
     * @param message string containing description of the error
     */
    public DialogException(String message) {
        super(message);
    }
    
    /**
     * Constructs the exception with a more detailed description of the error.
     * @param message description of the error
     * @param type type of the error
     * @param dialogErrorCode code of the error
     */
    public DialogException(String message, String type, int dialogErrorCode) {
        super(message);
        this.errorType = type;
        this.errorCode = dialogErrorCode;
    }
}
