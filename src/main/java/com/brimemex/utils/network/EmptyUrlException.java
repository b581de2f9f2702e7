package com.brimemex.utils.network;

/**
 * Checked exception whose text defaults to "Given Url is empty".
 */
class EmptyUrlException extends Exception {
    private final String message;

    public EmptyUrlException() {
        super();
        message = "Given Url is empty";
    }

    public EmptyUrlException(String message) {
        // The text is kept only in this class's own field and not passed to super, so getMessage
        // returns null and only toString shows it.
        super();
        this.message = message;
    }

    @Override
    public String toString() {
        return ("Exception : " + message);
    }
}
