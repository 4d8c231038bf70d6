// Stand-in for the Amazon IVS player (com.amazonaws:ivs-player, not served) class Cue: no stream is decoded, so no cue is ever delivered.
package com.amazonaws.ivs.player;

public abstract class Cue {
}
