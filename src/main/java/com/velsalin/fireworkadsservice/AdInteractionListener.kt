/*
 * Two callbacks that BannerAdListener forwards banner open and close events to.
 */
package com.velsalin.fireworkadsservice

interface AdInteractionListener {
  fun onAdOpened();
  fun onAdClosed();
}
