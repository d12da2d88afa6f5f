// Stand-in for NewbieGuide's RelativeGuide: a hint placed next to a lit view (none here).
package com.app.hubert.guide.model;

public class RelativeGuide {
}
