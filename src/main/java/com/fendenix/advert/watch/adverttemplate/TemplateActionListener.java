package com.fendenix.advert.watch.adverttemplate;

/**
 * Callbacks for a template starting, stopping or being enabled.
 */
public interface TemplateActionListener {
	void onStart();
	void onEnabledChanged(boolean enabled);
	void onStop();
}
