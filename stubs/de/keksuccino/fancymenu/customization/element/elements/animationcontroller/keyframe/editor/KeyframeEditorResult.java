// Stand-in for FancyMenu's KeyframeEditorResult: what the keyframe manager hands back when closed.
package de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe.editor;

public class KeyframeEditorResult {
}
