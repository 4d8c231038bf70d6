package com.app.sugarcosmetics.entity.WebEngage

/**
 * One product of an add_to_wishlist event list; the trackers send the list as one string.
 */
class add_to_wishlist
