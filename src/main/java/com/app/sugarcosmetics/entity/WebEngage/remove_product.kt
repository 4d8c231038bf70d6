package com.app.sugarcosmetics.entity.WebEngage

/**
 * One product of a remove_product event list; the trackers send the list as one string.
 */
class remove_product
