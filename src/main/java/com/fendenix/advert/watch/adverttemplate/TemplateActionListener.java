package com.fendenix.advert.watch.adverttemplate;

/**
 * Actions of an advert template: the three buttons of OpenAdvertView (onStart for the action
 * button, clickActionBtn for the left collect button, clickConsult for the extra button) and the
 * choices made in the core-word dialog that onStart opens.
 */
public interface TemplateActionListener {
	void onStart();
	void clickActionBtn();
	void clickConsult();
	void readSelectedCoreWord(String coreWord, int coreWordCode);
	void clickNoCorrectCoreWord();
	void closeCoreWord();
	void clickSkip();
}
