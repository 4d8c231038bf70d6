// Stand-in for the Amazon IVS player (com.amazonaws:ivs-player, not served) class Quality: no stream is decoded, so no quality is ever reported.
package com.amazonaws.ivs.player;

public final class Quality {
}
