/*
 * Asset-relative font files offered for text layers. The "fonts/" prefix is what
 * TextLayer.bindView checks to load a font from assets rather than from a file. The list is built
 * by an instance initializer in an anonymous ArrayList subclass and stays mutable, so any change
 * is seen by every user.
 */
package com.Syrator.PhotoArtStudio.shapes;

import java.util.ArrayList;

public interface FontAssets {
    ArrayList<String> fonts = new ArrayList<String>() {
        {
            add("fonts/HelveticaNeueLTStd-Lt.otf");
            add("fonts/Abel-Regular.ttf");
            add("fonts/ComicSansMS3.ttf");
            add("fonts/Constantia Bold Italic.ttf");
            add("fonts/CooperHewitt-Book.otf");
            add("fonts/DancingScript-Regular.ttf");
            add("fonts/Monotype Corsiva.ttf");
            add("fonts/GreatVibes-Regular.ttf");
            add("fonts/BebasNeue Regular.otf");
            add("fonts/Lobster_1.3.otf");
            add("fonts/Lucian Schoenschrift CAT.ttf");
            add("fonts/PoetsenOne-Regular.otf");
            add("fonts/Courgette-Regular.ttf");
        }
    };
}
