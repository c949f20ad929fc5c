/*
 * Holds fixed arrays of attribute resource ids used as styleable sets when reading view
 * attributes. When an array is passed to obtainStyledAttributes, the TypedArray it returns is
 * indexed by position in that array, so the order of each array defines the indices its readers
 * use. Within every array the ids are listed in ascending order, which obtainStyledAttributes
 * expects. The same id can appear in several arrays, and each array is read on its own.
 */
package app.res.attrs;

/** Styleable attribute id arrays used when reading view attributes. */
public abstract class StyleableIds {
    /**
     * Inserting or removing an id in any array shifts the TypedArray index of every later entry,
     * so code that reads by position must change with it.
     */
    public static final int[] attrGroup01 = new int[] {
            16843039, 16843040, 16843840, 2130903122, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903142, 2130903143, 2130903144, 2130903527, 2130903722, 2130903723, 2130903724, 2130903840, 2130903842, 2130903843, 2130903846, 2130903938, 2130903941
    };

    /**
     * The final modifier fixes only the reference. The elements can still be written and are
     * shared by every reader, so callers must not modify them.
     */
    public static final int[] attrGroup02 = new int[] {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903212, 2130903213, 2130903217, 2130903218, 2130903220, 2130903221, 2130903222, 2130903224, 2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903235, 2130903236, 2130903237, 2130903239, 2130903255, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903437, 2130903540, 2130903553, 2130903557, 2130903911, 2130903938, 2130903941, 2130903948, 2130904096, 2130904111
    };

    public static final int[] attrGroup03 = new int[] {
            2130903211, 2130903231, 2130903232, 2130903233, 2130903930, 2130903956, 2130903957
    };

    public static final int[] attrGroup04 = new int[] {2130903251, 2130903254};

    public static final int[] attrGroup05 = new int[] {2130903252, 2130903753, 2130903932};

    public static final int[] attrGroup06 = new int[] {2130903134, 2130903135};

    /**
     * Its single id is also the first entry of attrGroup06, but the two arrays give different
     * index layouts.
     */
    public static final int[] attrGroup07 = new int[] {2130903134};

    public static final int[] attrGroup08 = new int[] {2130903604, 2130903700};

    public static final int[] attrGroup09 = new int[] {16843017, 16843264, 2130903524};

    public static final int[] attrGroup10 = new int[] {16843296, 2130903953, 2130903954};

    public static final int[] attrGroup11 = new int[] {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903122, 2130903123, 2130903348, 2130903423, 2130903552, 2130903554, 2130903555, 2130903556, 2130903558, 2130903559, 2130903911, 2130903938, 2130903941, 2130903995, 2130903996
    };

    public static final int[] attrGroup12 = new int[] {2130903210, 2130903930, 2130903957};

    public static final int[] attrGroup13 = new int[] {
            16843277, 2130903375, 2130903376, 2130903377, 2130903378, 2130903826, 2130903895, 2130904235, 2130904236, 2130904237
    };

    public static final int[] attrGroup14 = new int[] {16843191, 16843192, 16843193, 16843194, 2130903585, 2130903597, 2130903598, 2130903605, 2130903606, 2130903610};

    public static final int[] attrGroup15 = new int[] {2130903184, 2130903204, 2130904187};

    /**
     * Its ids are the first and last entries of attrGroup15, so index 1 here matches index 2
     * there.
     */
    public static final int[] attrGroup16 = new int[] {2130903184, 2130904187};

    /**
     * The same two ids end attrGroup01, where they sit at indices 20 and 21, not 0 and 1.
     */
    public static final int[] attrGroup17 = new int[] {2130903938, 2130903941};

    public static final int[] attrGroup18 = new int[] {16843958, 16844159, 2130903699};

    public static final int[] attrGroup19 = new int[] {16842804, 16844159, 2130903699};

    public static final int[] attrGroup20 = new int[] {2130903718, 2130903720, 2130903820, 2130904004, 2130904140};

    /**
     * A one-element array, so its only attribute is read at index 0.
     */
    public static final int[] attrGroup21 = new int[] {2130903753};

    public static final int[] attrGroup22 = new int[] {2130903141};

    public static final int[] attrGroup23 = new int[] {
            2130903343, 2130903344, 2130903345, 2130903346, 2130903347, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353
    };

    public static final int[] attrGroup24 = new int[] {16843039, 2130903078, 2130903097, 2130903119, 2130903122, 2130903123, 2130903423, 2130903763};

    public static final int[] attrGroup25 = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903512, 2130903521, 2130904051, 2130904106
    };

    public static final int[] attrGroup26 = new int[] {2130904101};

    /**
     * This is the largest group. Its ids run in ascending blocks of consecutive values, so a new
     * id must go into its sorted position, not at the end.
     */
    public static final int[] attrGroup27 = new int[] {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164, 2130903165, 2130903166, 2130903167, 2130903168, 2130903169, 2130903170, 2130903354, 2130903355, 2130903356, 2130903357, 2130903358, 2130903359, 2130903429, 2130903430, 2130903431, 2130903432, 2130903433, 2130903434, 2130903439, 2130903440, 2130903441, 2130903442, 2130903443, 2130903444, 2130903445, 2130903449, 2130903535, 2130903536, 2130903537, 2130903538, 2130903543, 2130903544, 2130903545, 2130903546, 2130903851, 2130903852, 2130903853, 2130903854, 2130903855, 2130903865, 2130903866, 2130903867, 2130903880, 2130903881, 2130903882, 2130903938, 2130903941, 2130903981, 2130903982, 2130903983, 2130903984, 2130903985, 2130904008, 2130904009, 2130904010
    };

    /**
     * The first id here also appears in attrGroup02 and attrGroup19, each time at index 0.
     */
    public static final int[] attrGroup28 = new int[] {16842804, 2130903435, 2130903436};
}
