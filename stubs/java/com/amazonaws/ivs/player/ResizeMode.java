// Stand-in for the Amazon IVS player (com.amazonaws:ivs-player, not served) enum ResizeMode.
package com.amazonaws.ivs.player;

public enum ResizeMode {
    FIT, FILL, ZOOM
}
