// Stand-in for the Amazon IVS player (com.amazonaws:ivs-player, not served) class PlayerException.
package com.amazonaws.ivs.player;

public class PlayerException extends Exception {
    public PlayerException(String message) {
        super(message);
    }
}
