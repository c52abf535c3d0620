// Stand-in for FancyMenu's AnimationKeyframe: an element's position, size and anchor at a moment of an animation.
package de.keksuccino.fancymenu.customization.element.elements.animationcontroller.keyframe;

public class AnimationKeyframe {
    public long timestamp;
    public int posOffsetX;
    public int posOffsetY;
    public int baseWidth;
    public int baseHeight;
    public String anchorPoint = "top-left";
    public boolean stickyAnchor;

    public AnimationKeyframe(long timestamp, int posOffsetX, int posOffsetY, int baseWidth, int baseHeight) {
        this.timestamp = timestamp;
        this.posOffsetX = posOffsetX;
        this.posOffsetY = posOffsetY;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }
}
