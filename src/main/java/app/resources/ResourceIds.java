/*
 * Holds fixed integer tables for attribute lookup: each STYLEABLE_n array is an ordered list of
 * attribute ids, and each STYLEABLE_n_INDEX_i constant is a position into exactly one of those
 * arrays. A reader gets one attribute by pairing an array with its own index constants. For
 * example, STYLEABLE_76[STYLEABLE_76_INDEX_74] yields 2130969827, the last of that array's 75
 * entries. No logic runs here, and no call order is needed beyond class initialization. The only
 * shared state is the array objects, built once when the class initializes and read by everyone
 * through the static fields. The order in which the constants and arrays are declared has no
 * effect on any value.
 */
package app.resources;

/**
 * Styleable attribute arrays ({@code STYLEABLE_n}) and the positions of single
 * attributes inside them ({@code STYLEABLE_n_INDEX_i} is index {@code i} of {@code STYLEABLE_n}).
 */
public abstract class ResourceIds {

   /**
    * Each index constant carries the same number as its INDEX_ suffix, and it means something only
    * for the array named in its prefix. Here 6 selects the seventh entry of STYLEABLE_8,
    * 2130968685. These are constant variables in the Java sense, so javac copies the literal into
    * every class that uses them, and reading one does not initialize this class. After a value
    * changes, each dependent class has to be recompiled, or it keeps the old position.
    */
   public static final int STYLEABLE_8_INDEX_6 = 6;
   /**
    * Index 30 of STYLEABLE_10 is 2130968825. If an entry is inserted into STYLEABLE_10 ahead of
    * that position, this constant silently reads the neighbour instead, 2130968824, with no error.
    * So an array and the constants for it must always be edited together.
    */
   public static final int STYLEABLE_10_INDEX_30 = 30;
   public static final int STYLEABLE_24_INDEX_2 = 2;
   /**
    * Index 25 of STYLEABLE_35 reads 2130969810. The constants for one array are scattered through
    * this list rather than grouped. Searching for the STYLEABLE_35_ prefix is how to find every
    * position that a change to STYLEABLE_35 can shift.
    */
   public static final int STYLEABLE_35_INDEX_25 = 25;
   /**
    * Index 10 of STYLEABLE_42 holds 2130969700, and the same id sits at index 1 of STYLEABLE_45,
    * which is why STYLEABLE_45_INDEX_1 is 1 and not 10. A position constant is valid only for the
    * array in its own name. Used with another array, it reads a different entry, or it throws
    * ArrayIndexOutOfBoundsException when the other array is shorter.
    */
   public static final int STYLEABLE_42_INDEX_10 = 10;
   public static final int STYLEABLE_65_INDEX_1 = 1;
   public static final int STYLEABLE_76_INDEX_15 = 15;
   /**
    * STYLEABLE_76 is the longest array, with 75 entries, so its valid positions run 0 through 74.
    * Index 69 reads 2130969790.
    */
   public static final int STYLEABLE_76_INDEX_69 = 69;
   public static final int STYLEABLE_8_INDEX_7 = 7;
   public static final int STYLEABLE_10_INDEX_31 = 31;
   public static final int STYLEABLE_24_INDEX_3 = 3;
   public static final int STYLEABLE_35_INDEX_26 = 26;
   public static final int STYLEABLE_42_INDEX_11 = 11;
   public static final int STYLEABLE_65_INDEX_2 = 2;
   public static final int STYLEABLE_76_INDEX_16 = 16;
   public static final int STYLEABLE_76_INDEX_70 = 70;
   public static final int STYLEABLE_8_INDEX_8 = 8;
   public static final int STYLEABLE_10_INDEX_32 = 32;
   public static final int STYLEABLE_24_INDEX_4 = 4;
   public static final int STYLEABLE_35_INDEX_27 = 27;
   public static final int STYLEABLE_65_INDEX_3 = 3;
   public static final int STYLEABLE_76_INDEX_17 = 17;
   public static final int STYLEABLE_76_INDEX_71 = 71;
   public static final int STYLEABLE_8_INDEX_9 = 9;
   public static final int STYLEABLE_10_INDEX_33 = 33;
   public static final int STYLEABLE_24_INDEX_5 = 5;
   public static final int STYLEABLE_65_INDEX_4 = 4;
   public static final int STYLEABLE_76_INDEX_18 = 18;
   public static final int STYLEABLE_76_INDEX_72 = 72;
   public static final int STYLEABLE_8_INDEX_10 = 10;
   public static final int STYLEABLE_10_INDEX_34 = 34;
   public static final int STYLEABLE_24_INDEX_6 = 6;
   /**
    * STYLEABLE_36 and STYLEABLE_38 both begin with 16842766 and 16843027, so positions 0 and 1
    * name the same ids in both. From index 2 on they diverge, with 2130968746 in STYLEABLE_36
    * against 2130968777 in STYLEABLE_38, and past that point a constant of one array cannot stand
    * in for the other.
    */
   public static final int STYLEABLE_36_INDEX_0 = 0;
   /**
    * STYLEABLE_44 has five entries, and its constants cover positions 0 to 3. Those positions read
    * 2130969012, 2130969014, 2130969015 and 2130969017 in turn.
    */
   public static final int STYLEABLE_44_INDEX_0 = 0;
   public static final int STYLEABLE_65_INDEX_5 = 5;
   public static final int STYLEABLE_76_INDEX_19 = 19;
   public static final int STYLEABLE_76_INDEX_73 = 73;
   public static final int STYLEABLE_8_INDEX_11 = 11;
   public static final int STYLEABLE_10_INDEX_35 = 35;
   public static final int STYLEABLE_24_INDEX_7 = 7;
   public static final int STYLEABLE_36_INDEX_1 = 1;
   public static final int STYLEABLE_44_INDEX_1 = 1;
   public static final int STYLEABLE_65_INDEX_6 = 6;
   public static final int STYLEABLE_76_INDEX_20 = 20;
   public static final int STYLEABLE_76_INDEX_74 = 74;
   public static final int STYLEABLE_8_INDEX_12 = 12;
   public static final int STYLEABLE_10_INDEX_36 = 36;
   public static final int STYLEABLE_24_INDEX_8 = 8;
   public static final int STYLEABLE_36_INDEX_2 = 2;
   public static final int STYLEABLE_44_INDEX_2 = 2;
   public static final int STYLEABLE_65_INDEX_7 = 7;
   public static final int STYLEABLE_76_INDEX_21 = 21;
   public static final int STYLEABLE_8_INDEX_13 = 13;
   public static final int STYLEABLE_10_INDEX_37 = 37;
   public static final int STYLEABLE_36_INDEX_3 = 3;
   public static final int STYLEABLE_44_INDEX_3 = 3;
   public static final int STYLEABLE_65_INDEX_8 = 8;
   public static final int STYLEABLE_76_INDEX_22 = 22;
   /**
    * STYLEABLE_77 has exactly three entries, so positions 0, 1 and 2 cover all of it. A constant
    * of 3 for this array would throw ArrayIndexOutOfBoundsException when used, unless the array
    * grew first.
    */
   public static final int STYLEABLE_77_INDEX_0 = 0;
   public static final int STYLEABLE_8_INDEX_14 = 14;
   public static final int STYLEABLE_10_INDEX_38 = 38;
   public static final int STYLEABLE_25_INDEX_0 = 0;
   public static final int STYLEABLE_36_INDEX_4 = 4;
   public static final int STYLEABLE_65_INDEX_9 = 9;
   public static final int STYLEABLE_76_INDEX_23 = 23;
   public static final int STYLEABLE_77_INDEX_1 = 1;
   public static final int STYLEABLE_8_INDEX_15 = 15;
   public static final int STYLEABLE_10_INDEX_39 = 39;
   public static final int STYLEABLE_25_INDEX_1 = 1;
   public static final int STYLEABLE_36_INDEX_5 = 5;
   public static final int STYLEABLE_45_INDEX_0 = 0;
   public static final int STYLEABLE_76_INDEX_24 = 24;
   public static final int STYLEABLE_77_INDEX_2 = 2;
   public static final int STYLEABLE_8_INDEX_16 = 16;
   public static final int STYLEABLE_10_INDEX_41 = 41;
   public static final int STYLEABLE_25_INDEX_2 = 2;
   public static final int STYLEABLE_36_INDEX_6 = 6;
   public static final int STYLEABLE_45_INDEX_1 = 1;
   public static final int STYLEABLE_76_INDEX_25 = 25;
   public static final int STYLEABLE_8_INDEX_17 = 17;
   public static final int STYLEABLE_10_INDEX_42 = 42;
   public static final int STYLEABLE_36_INDEX_7 = 7;
   public static final int STYLEABLE_45_INDEX_2 = 2;
   /**
    * STYLEABLE_67 opens with the same four ids as STYLEABLE_8, so index 2 reads 16843840 in both.
    * At index 4 they split: STYLEABLE_67 has 2130968684 there, while STYLEABLE_8 has 2130968681 at
    * index 4 and holds 2130968684 at index 5.
    */
   public static final int STYLEABLE_67_INDEX_2 = 2;
   public static final int STYLEABLE_76_INDEX_26 = 26;
   public static final int STYLEABLE_8_INDEX_18 = 18;
   public static final int STYLEABLE_10_INDEX_43 = 43;
   public static final int STYLEABLE_67_INDEX_3 = 3;
   public static final int STYLEABLE_76_INDEX_27 = 27;
   public static final int STYLEABLE_8_INDEX_19 = 19;
   /**
    * STYLEABLE_37 and STYLEABLE_58 hold the same two ids in the same order, yet they are separate
    * array objects: equal by Arrays.equals, but different by ==. Only STYLEABLE_37 has position
    * constants here, and index 0 reads 2130969416.
    */
   public static final int STYLEABLE_37_INDEX_0 = 0;
   public static final int STYLEABLE_46_INDEX_0 = 0;
   public static final int STYLEABLE_67_INDEX_4 = 4;
   public static final int STYLEABLE_76_INDEX_28 = 28;
   public static final int STYLEABLE_8_INDEX_20 = 20;
   public static final int STYLEABLE_37_INDEX_1 = 1;
   public static final int STYLEABLE_46_INDEX_1 = 1;
   public static final int STYLEABLE_67_INDEX_5 = 5;
   public static final int STYLEABLE_76_INDEX_29 = 29;
   public static final int STYLEABLE_8_INDEX_21 = 21;
   public static final int STYLEABLE_67_INDEX_6 = 6;
   public static final int STYLEABLE_76_INDEX_30 = 30;
   public static final int STYLEABLE_8_INDEX_22 = 22;
   public static final int STYLEABLE_13_INDEX_0 = 0;
   public static final int STYLEABLE_38_INDEX_0 = 0;
   public static final int STYLEABLE_47_INDEX_0 = 0;
   public static final int STYLEABLE_76_INDEX_31 = 31;
   public static final int STYLEABLE_8_INDEX_23 = 23;
   public static final int STYLEABLE_13_INDEX_1 = 1;
   public static final int STYLEABLE_38_INDEX_2 = 2;
   public static final int STYLEABLE_47_INDEX_1 = 1;
   public static final int STYLEABLE_76_INDEX_32 = 32;
   public static final int STYLEABLE_8_INDEX_24 = 24;
   public static final int STYLEABLE_38_INDEX_4 = 4;
   public static final int STYLEABLE_76_INDEX_33 = 33;
   public static final int STYLEABLE_8_INDEX_26 = 26;
   public static final int STYLEABLE_14_INDEX_0 = 0;
   public static final int STYLEABLE_38_INDEX_7 = 7;
   /**
    * STYLEABLE_70 has ten entries, and positions 0 through 9 each have a constant, so every entry
    * of that array can be reached by name. Index 0 reads 16843039.
    */
   public static final int STYLEABLE_70_INDEX_0 = 0;
   public static final int STYLEABLE_76_INDEX_34 = 34;
   public static final int STYLEABLE_14_INDEX_1 = 1;
   public static final int STYLEABLE_34_INDEX_0 = 0;
   public static final int STYLEABLE_49_INDEX_0 = 0;
   public static final int STYLEABLE_70_INDEX_1 = 1;
   public static final int STYLEABLE_76_INDEX_35 = 35;
   /**
    * STYLEABLE_9 holds eleven consecutive ids, 2130968759 through 2130968769, so the id at any
    * position equals 2130968759 plus that position. For example, position 4 reads 2130968763.
    * Index 0 is the only position named here.
    */
   public static final int STYLEABLE_9_INDEX_0 = 0;
   public static final int STYLEABLE_14_INDEX_2 = 2;
   public static final int STYLEABLE_34_INDEX_1 = 1;
   public static final int STYLEABLE_39_INDEX_1 = 1;
   public static final int STYLEABLE_49_INDEX_1 = 1;
   public static final int STYLEABLE_70_INDEX_2 = 2;
   public static final int STYLEABLE_76_INDEX_36 = 36;
   public static final int STYLEABLE_34_INDEX_2 = 2;
   public static final int STYLEABLE_39_INDEX_2 = 2;
   public static final int STYLEABLE_49_INDEX_2 = 2;
   public static final int STYLEABLE_70_INDEX_3 = 3;
   public static final int STYLEABLE_76_INDEX_37 = 37;
   /**
    * Index 0 of STYLEABLE_10 reads 16842804. The same id also opens STYLEABLE_50, STYLEABLE_63,
    * STYLEABLE_64, STYLEABLE_77 and STYLEABLE_78. Each array still needs its own constants,
    * because their later positions differ.
    */
   public static final int STYLEABLE_10_INDEX_0 = 0;
   public static final int STYLEABLE_34_INDEX_3 = 3;
   public static final int STYLEABLE_39_INDEX_3 = 3;
   public static final int STYLEABLE_49_INDEX_3 = 3;
   public static final int STYLEABLE_70_INDEX_4 = 4;
   public static final int STYLEABLE_76_INDEX_38 = 38;
   public static final int STYLEABLE_10_INDEX_1 = 1;
   public static final int STYLEABLE_34_INDEX_4 = 4;
   public static final int STYLEABLE_39_INDEX_4 = 4;
   public static final int STYLEABLE_49_INDEX_4 = 4;
   public static final int STYLEABLE_70_INDEX_5 = 5;
   public static final int STYLEABLE_76_INDEX_39 = 39;
   public static final int STYLEABLE_10_INDEX_3 = 3;
   public static final int STYLEABLE_34_INDEX_5 = 5;
   public static final int STYLEABLE_39_INDEX_5 = 5;
   public static final int STYLEABLE_70_INDEX_6 = 6;
   public static final int STYLEABLE_76_INDEX_40 = 40;
   public static final int STYLEABLE_10_INDEX_4 = 4;
   public static final int STYLEABLE_34_INDEX_6 = 6;
   public static final int STYLEABLE_39_INDEX_7 = 7;
   public static final int STYLEABLE_50_INDEX_0 = 0;
   public static final int STYLEABLE_70_INDEX_7 = 7;
   public static final int STYLEABLE_76_INDEX_41 = 41;
   /**
    * STYLEABLE_1 has nine entries and a constant for each of its nine positions. Index 0 reads
    * 16842964, which is also index 0 of STYLEABLE_35 but index 1 of STYLEABLE_56.
    */
   public static final int STYLEABLE_1_INDEX_0 = 0;
   public static final int STYLEABLE_10_INDEX_5 = 5;
   public static final int STYLEABLE_19_INDEX_0 = 0;
   public static final int STYLEABLE_39_INDEX_8 = 8;
   public static final int STYLEABLE_50_INDEX_1 = 1;
   public static final int STYLEABLE_70_INDEX_8 = 8;
   public static final int STYLEABLE_76_INDEX_42 = 42;
   public static final int STYLEABLE_1_INDEX_1 = 1;
   public static final int STYLEABLE_10_INDEX_6 = 6;
   public static final int STYLEABLE_19_INDEX_1 = 1;
   public static final int STYLEABLE_35_INDEX_0 = 0;
   public static final int STYLEABLE_39_INDEX_9 = 9;
   public static final int STYLEABLE_50_INDEX_2 = 2;
   public static final int STYLEABLE_70_INDEX_9 = 9;
   public static final int STYLEABLE_76_INDEX_43 = 43;
   public static final int STYLEABLE_1_INDEX_2 = 2;
   public static final int STYLEABLE_10_INDEX_7 = 7;
   public static final int STYLEABLE_35_INDEX_1 = 1;
   public static final int STYLEABLE_39_INDEX_10 = 10;
   public static final int STYLEABLE_76_INDEX_44 = 44;
   public static final int STYLEABLE_1_INDEX_3 = 3;
   public static final int STYLEABLE_10_INDEX_8 = 8;
   public static final int STYLEABLE_20_INDEX_0 = 0;
   public static final int STYLEABLE_35_INDEX_2 = 2;
   /**
    * A single-entry array such as STYLEABLE_71 has length 1, so 0 is its only valid position and
    * any other index throws. Here index 0 reads 2130970071.
    */
   public static final int STYLEABLE_71_INDEX_0 = 0;
   public static final int STYLEABLE_76_INDEX_45 = 45;
   public static final int STYLEABLE_1_INDEX_4 = 4;
   public static final int STYLEABLE_10_INDEX_9 = 9;
   public static final int STYLEABLE_20_INDEX_1 = 1;
   public static final int STYLEABLE_35_INDEX_3 = 3;
   public static final int STYLEABLE_40_INDEX_0 = 0;
   public static final int STYLEABLE_52_INDEX_0 = 0;
   public static final int STYLEABLE_76_INDEX_46 = 46;
   public static final int STYLEABLE_1_INDEX_5 = 5;
   public static final int STYLEABLE_10_INDEX_10 = 10;
   public static final int STYLEABLE_20_INDEX_2 = 2;
   public static final int STYLEABLE_35_INDEX_4 = 4;
   public static final int STYLEABLE_40_INDEX_1 = 1;
   public static final int STYLEABLE_52_INDEX_1 = 1;
   public static final int STYLEABLE_76_INDEX_47 = 47;
   public static final int STYLEABLE_1_INDEX_6 = 6;
   public static final int STYLEABLE_10_INDEX_11 = 11;
   public static final int STYLEABLE_20_INDEX_3 = 3;
   public static final int STYLEABLE_35_INDEX_5 = 5;
   public static final int STYLEABLE_40_INDEX_2 = 2;
   public static final int STYLEABLE_52_INDEX_2 = 2;
   public static final int STYLEABLE_76_INDEX_48 = 48;
   public static final int STYLEABLE_1_INDEX_7 = 7;
   public static final int STYLEABLE_10_INDEX_12 = 12;
   public static final int STYLEABLE_20_INDEX_4 = 4;
   public static final int STYLEABLE_35_INDEX_6 = 6;
   public static final int STYLEABLE_40_INDEX_3 = 3;
   public static final int STYLEABLE_52_INDEX_5 = 5;
   public static final int STYLEABLE_76_INDEX_49 = 49;
   public static final int STYLEABLE_1_INDEX_8 = 8;
   public static final int STYLEABLE_10_INDEX_13 = 13;
   public static final int STYLEABLE_20_INDEX_5 = 5;
   public static final int STYLEABLE_35_INDEX_7 = 7;
   public static final int STYLEABLE_40_INDEX_4 = 4;
   public static final int STYLEABLE_52_INDEX_6 = 6;
   public static final int STYLEABLE_75_INDEX_0 = 0;
   public static final int STYLEABLE_76_INDEX_50 = 50;
   public static final int STYLEABLE_10_INDEX_14 = 14;
   public static final int STYLEABLE_20_INDEX_6 = 6;
   public static final int STYLEABLE_35_INDEX_8 = 8;
   public static final int STYLEABLE_40_INDEX_5 = 5;
   public static final int STYLEABLE_76_INDEX_51 = 51;
   public static final int STYLEABLE_10_INDEX_15 = 15;
   public static final int STYLEABLE_20_INDEX_7 = 7;
   public static final int STYLEABLE_35_INDEX_9 = 9;
   public static final int STYLEABLE_40_INDEX_6 = 6;
   /**
    * 16842766 is also the first id of STYLEABLE_20, STYLEABLE_36, STYLEABLE_38 and STYLEABLE_68.
    * So index 0 resolves to the same id in each of these arrays, while their other positions do
    * not line up.
    */
   public static final int STYLEABLE_76_INDEX_0 = 0;
   public static final int STYLEABLE_76_INDEX_52 = 52;
   public static final int STYLEABLE_3_INDEX_0 = 0;
   public static final int STYLEABLE_10_INDEX_16 = 16;
   /**
    * STYLEABLE_20 has 24 entries. Its named positions run 0 to 7, then 15 to 19, then 22 and 23.
    * Index 15 reads 2130969229.
    */
   public static final int STYLEABLE_20_INDEX_15 = 15;
   public static final int STYLEABLE_35_INDEX_10 = 10;
   public static final int STYLEABLE_40_INDEX_7 = 7;
   public static final int STYLEABLE_76_INDEX_1 = 1;
   public static final int STYLEABLE_76_INDEX_53 = 53;
   public static final int STYLEABLE_3_INDEX_1 = 1;
   public static final int STYLEABLE_10_INDEX_17 = 17;
   public static final int STYLEABLE_20_INDEX_16 = 16;
   public static final int STYLEABLE_35_INDEX_11 = 11;
   public static final int STYLEABLE_40_INDEX_8 = 8;
   public static final int STYLEABLE_76_INDEX_2 = 2;
   public static final int STYLEABLE_76_INDEX_54 = 54;
   public static final int STYLEABLE_3_INDEX_2 = 2;
   public static final int STYLEABLE_10_INDEX_18 = 18;
   public static final int STYLEABLE_20_INDEX_17 = 17;
   public static final int STYLEABLE_35_INDEX_12 = 12;
   public static final int STYLEABLE_40_INDEX_9 = 9;
   public static final int STYLEABLE_76_INDEX_3 = 3;
   public static final int STYLEABLE_76_INDEX_55 = 55;
   public static final int STYLEABLE_10_INDEX_19 = 19;
   public static final int STYLEABLE_20_INDEX_18 = 18;
   public static final int STYLEABLE_35_INDEX_13 = 13;
   public static final int STYLEABLE_76_INDEX_4 = 4;
   public static final int STYLEABLE_76_INDEX_56 = 56;
   public static final int STYLEABLE_10_INDEX_20 = 20;
   public static final int STYLEABLE_20_INDEX_19 = 19;
   public static final int STYLEABLE_35_INDEX_14 = 14;
   public static final int STYLEABLE_76_INDEX_5 = 5;
   public static final int STYLEABLE_76_INDEX_57 = 57;
   public static final int STYLEABLE_10_INDEX_21 = 21;
   /**
    * Index 22 of STYLEABLE_20 reads 2130969753. Position 23, the next one, is the array's last
    * entry, 2130970044.
    */
   public static final int STYLEABLE_20_INDEX_22 = 22;
   public static final int STYLEABLE_35_INDEX_15 = 15;
   public static final int STYLEABLE_42_INDEX_0 = 0;
   public static final int STYLEABLE_59_INDEX_0 = 0;
   public static final int STYLEABLE_76_INDEX_6 = 6;
   public static final int STYLEABLE_76_INDEX_58 = 58;
   public static final int STYLEABLE_10_INDEX_22 = 22;
   public static final int STYLEABLE_20_INDEX_23 = 23;
   public static final int STYLEABLE_35_INDEX_16 = 16;
   public static final int STYLEABLE_42_INDEX_1 = 1;
   public static final int STYLEABLE_76_INDEX_7 = 7;
   public static final int STYLEABLE_76_INDEX_59 = 59;
   public static final int STYLEABLE_10_INDEX_23 = 23;
   public static final int STYLEABLE_35_INDEX_17 = 17;
   public static final int STYLEABLE_42_INDEX_2 = 2;
   public static final int STYLEABLE_76_INDEX_8 = 8;
   public static final int STYLEABLE_76_INDEX_60 = 60;
   public static final int STYLEABLE_8_INDEX_0 = 0;
   public static final int STYLEABLE_10_INDEX_24 = 24;
   public static final int STYLEABLE_21_INDEX_0 = 0;
   public static final int STYLEABLE_35_INDEX_18 = 18;
   public static final int STYLEABLE_42_INDEX_3 = 3;
   public static final int STYLEABLE_76_INDEX_9 = 9;
   public static final int STYLEABLE_76_INDEX_61 = 61;
   public static final int STYLEABLE_8_INDEX_1 = 1;
   public static final int STYLEABLE_10_INDEX_25 = 25;
   public static final int STYLEABLE_35_INDEX_19 = 19;
   public static final int STYLEABLE_42_INDEX_4 = 4;
   public static final int STYLEABLE_62_INDEX_0 = 0;
   public static final int STYLEABLE_76_INDEX_10 = 10;
   public static final int STYLEABLE_76_INDEX_62 = 62;
   public static final int STYLEABLE_8_INDEX_2 = 2;
   public static final int STYLEABLE_10_INDEX_26 = 26;
   public static final int STYLEABLE_35_INDEX_20 = 20;
   public static final int STYLEABLE_42_INDEX_6 = 6;
   public static final int STYLEABLE_76_INDEX_11 = 11;
   /**
    * Index 65 of STYLEABLE_76 reads 2130969786. It comes right after the pair 2130969724 and
    * 2130969735 at positions 63 and 64, which have no constants in this class.
    */
   public static final int STYLEABLE_76_INDEX_65 = 65;
   public static final int STYLEABLE_8_INDEX_3 = 3;
   public static final int STYLEABLE_10_INDEX_27 = 27;
   public static final int STYLEABLE_35_INDEX_21 = 21;
   public static final int STYLEABLE_42_INDEX_7 = 7;
   public static final int STYLEABLE_76_INDEX_12 = 12;
   public static final int STYLEABLE_76_INDEX_66 = 66;
   public static final int STYLEABLE_8_INDEX_4 = 4;
   public static final int STYLEABLE_10_INDEX_28 = 28;
   public static final int STYLEABLE_24_INDEX_0 = 0;
   public static final int STYLEABLE_35_INDEX_22 = 22;
   public static final int STYLEABLE_42_INDEX_8 = 8;
   public static final int STYLEABLE_76_INDEX_13 = 13;
   public static final int STYLEABLE_76_INDEX_67 = 67;
   public static final int STYLEABLE_8_INDEX_5 = 5;
   public static final int STYLEABLE_10_INDEX_29 = 29;
   public static final int STYLEABLE_24_INDEX_1 = 1;
   public static final int STYLEABLE_35_INDEX_23 = 23;
   public static final int STYLEABLE_42_INDEX_9 = 9;
   public static final int STYLEABLE_65_INDEX_0 = 0;
   public static final int STYLEABLE_76_INDEX_14 = 14;
   public static final int STYLEABLE_76_INDEX_68 = 68;

   /**
    * The static initializer builds the arrays when the class is first initialized. No array refers
    * to another, so the textual order of the arrays does not matter. final fixes only which array
    * object each field names. Every reader gets that same object, so any write to an element is
    * seen by all readers.
    */
   public static final int[] STYLEABLE_1 = {16842964, 16843919, 16844096, 2130969046, 2130969076, 2130969422,
            2130969423, 2130969424, 2130969807
   };
   /**
    * An array with no position constants, such as STYLEABLE_2, can still be indexed directly with
    * literal positions. Its four entries give valid positions 0 to 3.
    */
   public static final int[] STYLEABLE_2 = {2130969797, 2130969798, 2130969802, 2130969803
   };
   public static final int[] STYLEABLE_3 = {2130969418, 2130969419, 2130969420
   };
   public static final int[] STYLEABLE_4 = {2130968637, 2130968649, 2130968659, 2130968660, 2130968661, 2130968662,
            2130968663, 2130968664, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671,
            2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130969264, 2130969265, 2130969344,
            2130969530, 2130969534, 2130969617, 2130969619, 2130970048, 2130970049
   };
   public static final int[] STYLEABLE_5 = {16843065, 2130969228, 2130969286, 2130969289, 2130969294, 2130969545,
            2130969748, 2130969750, 2130970010, 2130970013, 2130970030, 2130970058, 2130970059, 2130970060,
            2130970066, 2130970068, 2130970069, 2130970070
   };
   public static final int[] STYLEABLE_6 = {2130968617, 2130968657, 2130969046, 2130969110, 2130969111, 2130969112,
            2130969113, 2130969114, 2130969115, 2130969116, 2130969232, 2130969540, 2130969610, 2130969636,
            2130969638, 2130969639, 2130969698
   };
   public static final int[] STYLEABLE_7 = {16843072, 2130968914, 2130969307, 2130969724, 2130969735
   };
   /**
    * STYLEABLE_8 has 27 entries. Its position constants cover 0 to 24 and also 26, which is the
    * last entry, 2130969747.
    */
   public static final int[] STYLEABLE_8 = {16843039, 16843040, 16843840, 2130968657, 2130968681, 2130968684,
            2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968692, 2130968693,
            2130968694, 2130968695, 2130969205, 2130969463, 2130969464, 2130969465, 2130969636, 2130969638,
            2130969639, 2130969643, 2130969724, 2130969735, 2130969747
   };
   public static final int[] STYLEABLE_9 = {2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764,
            2130968765, 2130968766, 2130968767, 2130968768, 2130968769
   };
   /**
    * STYLEABLE_10 has 44 entries, so its constants must stay within 0 to 43. The id 2130969724
    * sits at index 39 here, at 23 in STYLEABLE_35 and at 0 in STYLEABLE_46, which is why a
    * position from one array cannot be reused for another.
    */
   public static final int[] STYLEABLE_10 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            16844144, 2130968779, 2130968780, 2130968784, 2130968785, 2130968788, 2130968789, 2130968790,
            2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968803,
            2130968804, 2130968805, 2130968807, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825,
            2130968826, 2130968827, 2130969064, 2130969198, 2130969229, 2130969268, 2130969273, 2130969700,
            2130969724, 2130969735, 2130969753, 2130969928, 2130969943
   };
   public static final int[] STYLEABLE_11 = {2130968778, 2130968799, 2130968800, 2130968801, 2130969721,
            2130969765, 2130969766
   };
   public static final int[] STYLEABLE_12 = {2130969285, 2130969288, 2130969290, 2130969292, 2130969293
   };
   public static final int[] STYLEABLE_13 = {2130968817, 2130968820
   };
   public static final int[] STYLEABLE_14 = {2130968818, 2130969499, 2130969722
   };
   public static final int[] STYLEABLE_15 = {2130968833, 2130968834, 2130968835, 2130968836, 2130968837,
            2130968838, 2130968956, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092,
            2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969109, 2130969200, 2130969533,
            2130969706, 2130969708, 2130969808, 2130969819, 2130969821, 2130969978, 2130969980, 2130969981,
            2130969988, 2130969989, 2130969992, 2130969995
   };
   public static final int[] STYLEABLE_16 = {2130969354, 2130969355
   };
   public static final int[] STYLEABLE_17 = {2130968657, 2130969636, 2130969643
   };
   public static final int[] STYLEABLE_18 = {2130968832, 2130969046, 2130969099, 2130969100, 2130969229,
            2130969753, 2130969757
   };
   public static final int[] STYLEABLE_19 = {2130968682, 2130968683
   };
   public static final int[] STYLEABLE_20 = {16842766, 2130968657, 2130968658, 2130968699, 2130969046, 2130969064,
            2130969117, 2130969118, 2130969124, 2130969125, 2130969126, 2130969128, 2130969132, 2130969133,
            2130969134, 2130969229, 2130969266, 2130969532, 2130969673, 2130969700, 2130969724, 2130969735,
            2130969753, 2130970044
   };
   /**
    * STYLEABLE_21 holds only 2130968682, which is also index 0 of STYLEABLE_19. Each of the two
    * arrays has its own constant for that position.
    */
   public static final int[] STYLEABLE_21 = {2130968682};
   public static final int[] STYLEABLE_22 = {2130968657, 2130969461, 2130969463, 2130969464, 2130969465
   };
   public static final int[] STYLEABLE_23 = {2130969261, 2130969427
   };
   /**
    * STYLEABLE_24 is nine consecutive ids, 2130969178 to 2130969186, and each of its nine
    * positions has a constant. So STYLEABLE_24_INDEX_i always reads 2130969178 plus i; for
    * example, index 5 gives 2130969183.
    */
   public static final int[] STYLEABLE_24 = {2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
            2130969183, 2130969184, 2130969185, 2130969186
   };
   public static final int[] STYLEABLE_25 = {16843017, 16843264, 2130969202
   };
   public static final int[] STYLEABLE_26 = {2130969461, 2130969463, 2130969464, 2130969465, 2130969636,
            2130969638, 2130969639, 2130969641, 2130969643
   };
   public static final int[] STYLEABLE_27 = {2130969284, 2130969291, 2130970026, 2130970028, 2130970029
   };
   public static final int[] STYLEABLE_28 = {2130969829};
   public static final int[] STYLEABLE_29 = {2130969804};
   public static final int[] STYLEABLE_30 = {2130969543, 2130969674};
   public static final int[] STYLEABLE_31 = {2130968923, 2130968924, 2130968939, 2130969289, 2130969293,
            2130969545, 2130969750
   };
   public static final int[] STYLEABLE_32 = {2130968650, 2130968651, 2130968652, 2130968653, 2130968657
   };
   public static final int[] STYLEABLE_33 = {2130969466, 2130969467, 2130969468, 2130969469, 2130969470,
            2130969471
   };
   public static final int[] STYLEABLE_34 = {16843296, 16843916, 2130969038, 2130969760, 2130969761, 2130969762,
            2130969763
   };
   /**
    * STYLEABLE_35 has 28 entries, so positions 0 to 27 are valid. The named ones are 0 to 23 and
    * 25 to 27, and the last of them reads 2130969994.
    */
   public static final int[] STYLEABLE_35 = {16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968657, 2130968658, 2130968967, 2130969046, 2130969267, 2130969269, 2130969271, 2130969272,
            2130969274, 2130969275, 2130969627, 2130969700, 2130969714, 2130969715, 2130969716, 2130969717,
            2130969724, 2130969735, 2130969810, 2130969811, 2130969994
   };
   public static final int[] STYLEABLE_36 = {16842766, 16843027, 2130968746, 2130969296, 2130969628, 2130969632,
            2130969724, 2130969735
   };
   public static final int[] STYLEABLE_37 = {2130969416, 2130969417
   };
   public static final int[] STYLEABLE_38 = {16842766, 16843027, 2130968777, 2130969296, 2130969721, 2130969724,
            2130969735, 2130969766
   };
   public static final int[] STYLEABLE_39 = {16843277, 2130968657, 2130968995, 2130968996, 2130968997, 2130968998,
            2130969616, 2130969685, 2130970082, 2130970083, 2130970084
   };
   public static final int[] STYLEABLE_40 = {16843191, 16843192, 16843193, 16843194, 2130969304, 2130969318,
            2130969319, 2130969326, 2130969327, 2130969332
   };
   public static final int[] STYLEABLE_41 = {16843237, 2130968754, 2130968779, 2130968781, 2130968782, 2130968783,
            2130968784, 2130969700, 2130969724, 2130969735, 2130969799, 2130969810, 2130969811
   };
   /**
    * STYLEABLE_42 has twelve entries, with named positions 0 to 4 and 6 to 11. Index 11 is the
    * last, 2130970046, which is also the last entry of STYLEABLE_45 and the only entry of
    * STYLEABLE_72.
    */
   public static final int[] STYLEABLE_42 = {16843015, 2130968739, 2130968741, 2130968743, 2130968744, 2130968749,
            2130968770, 2130968786, 2130969065, 2130969072, 2130969700, 2130970046
   };
   public static final int[] STYLEABLE_43 = {2130969800, 2130969801
   };
   public static final int[] STYLEABLE_44 = {2130969012, 2130969014, 2130969015, 2130969017, 2130969346
   };
   /**
    * STYLEABLE_45 lists three ids that also appear, in the same relative order, inside
    * STYLEABLE_42 at positions 5, 10 and 11. Here they sit at positions 0, 1 and 2, and its own
    * constants give those smaller numbers.
    */
   public static final int[] STYLEABLE_45 = {2130968749, 2130969700, 2130970046};
   /**
    * This pair of ids also appears, adjacent and in this order, inside other arrays. For example,
    * it sits at positions 39 and 40 of STYLEABLE_10 and at 63 and 64 of STYLEABLE_76, so a
    * position for one of these ids depends entirely on the array it is read from.
    */
   public static final int[] STYLEABLE_46 = {2130969724, 2130969735};
   public static final int[] STYLEABLE_47 = {2130968994, 2130969809};
   public static final int[] STYLEABLE_48 = {2130969953, 2130969954, 2130969955, 2130969956, 2130970015,
            2130970016, 2130970017
   };
   public static final int[] STYLEABLE_49 = {16843958, 16844144, 16844159, 2130969198, 2130969426
   };
   public static final int[] STYLEABLE_50 = {16842804, 16844159, 2130969426
   };
   public static final int[] STYLEABLE_51 = {2130968657, 2130968819, 2130969335
   };
   public static final int[] STYLEABLE_52 = {2130969458, 2130969460, 2130969610, 2130969724, 2130969735,
            2130969820, 2130969979
   };
   public static final int[] STYLEABLE_53 = {16843093, 16843097, 16843173, 2130969077, 2130969078, 2130969079,
            2130969080, 2130969081, 2130969084, 2130969098, 2130969462, 2130969724
   };
   public static final int[] STYLEABLE_54 = {2130968614, 2130968657, 2130969046, 2130969262, 2130969263,
            2130969270, 2130969302, 2130969303, 2130969305, 2130969308, 2130969310, 2130969311, 2130969315,
            2130969316, 2130969317, 2130969329, 2130969330, 2130969331, 2130969332, 2130969339, 2130969340,
            2130969343, 2130969537, 2130969539
   };
   public static final int[] STYLEABLE_55 = {2130968831, 2130968948, 2130969076, 2130969083, 2130969085,
            2130969086, 2130969221, 2130969222, 2130969313, 2130969325, 2130969541, 2130969636, 2130969641,
            2130969643, 2130969709, 2130969724, 2130969735, 2130969817
   };
   public static final int[] STYLEABLE_56 = {16842931, 16842964, 16842973, 16843039, 2130968702, 2130969014,
            2130969015, 2130969036, 2130969046, 2130969060, 2130969221, 2130969303, 2130969306, 2130969309,
            2130969310, 2130969311, 2130969312, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321,
            2130969322, 2130969323, 2130969324, 2130969328, 2130969330, 2130969332, 2130969333, 2130969539,
            2130969724, 2130969735, 2130969793, 2130969813, 2130969814, 2130969815, 2130969816, 2130970005
   };
   public static final int[] STYLEABLE_57 = {2130969628};
   public static final int[] STYLEABLE_58 = {2130969416, 2130969417
   };
   public static final int[] STYLEABLE_59 = {2130969499};
   public static final int[] STYLEABLE_60 = {2130969546, 2130970047
   };
   public static final int[] STYLEABLE_61 = {2130969297};
   public static final int[] STYLEABLE_62 = {2130968691};
   public static final int[] STYLEABLE_63 = {16842804, 16843039, 16843087, 16843088, 2130968616, 2130968657,
            2130969000, 2130969002, 2130969046, 2130969061, 2130969201, 2130969230, 2130969422, 2130969423,
            2130969610, 2130969794, 2130969810, 2130969811, 2130969925, 2130969977
   };
   public static final int[] STYLEABLE_64 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968627, 2130968628, 2130968640, 2130968647, 2130968657, 2130968821, 2130968913, 2130968922,
            2130969001, 2130969019, 2130969206, 2130969221, 2130969230, 2130969276, 2130969347, 2130969680,
            2130969681, 2130969710, 2130969711, 2130969712, 2130969818, 2130969828, 2130970045, 2130970056
   };
   /**
    * STYLEABLE_65 has ten entries, each with a constant. The ids run from 2130968962 to 2130968972
    * but skip 2130968967. So the id equals 2130968962 plus the position only up to position 4, and
    * one more after that: position 5 reads 2130968968.
    */
   public static final int[] STYLEABLE_65 = {2130968962, 2130968963, 2130968964, 2130968965, 2130968966,
            2130968968, 2130968969, 2130968970, 2130968971, 2130968972
   };
   public static final int[] STYLEABLE_66 = {2130968949, 2130968950, 2130968951, 2130968952, 2130968953,
            2130968954, 2130968955, 2130969724, 2130969735, 2130969810, 2130969811
   };
   public static final int[] STYLEABLE_67 = {16843039, 16843040, 16843840, 2130968657, 2130968684, 2130968961,
            2130969724, 2130969735
   };
   public static final int[] STYLEABLE_68 = {16842766, 16842788, 16842948, 16843078, 16843486, 16843487,
            2130968771, 2130968957, 2130969219, 2130969220, 2130969338, 2130969341, 2130969547, 2130969950,
            2130969951, 2130969952, 2130969957, 2130969958, 2130969959, 2130969963, 2130969964, 2130969965,
            2130969966, 2130969967, 2130969971, 2130969972, 2130969973, 2130969974, 2130970010, 2130970011,
            2130970012, 2130970014, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023,
            2130970024, 2130970025, 2130970027, 2130970029
   };
   public static final int[] STYLEABLE_69 = {2130969769, 2130969770, 2130969771, 2130969772};
   public static final int[] STYLEABLE_70 = {16843039, 2130968612, 2130968630, 2130968654, 2130968657, 2130968658,
            2130969046, 2130969528, 2130969724, 2130969735
   };
   public static final int[] STYLEABLE_71 = {2130970071};
   public static final int[] STYLEABLE_72 = {2130970046};
   public static final int[] STYLEABLE_73 = {16842754, 16842994, 16843087
   };
   public static final int[] STYLEABLE_74 = {2130969834, 2130969835, 2130969836, 2130969837, 2130969838,
            2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846,
            2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854,
            2130969855, 2130969857, 2130969858, 2130969860, 2130969861, 2130969862
   };
   public static final int[] STYLEABLE_75 = {2130969933};
   /**
    * Its constants are spread across the whole declaration list, so searching for the
    * STYLEABLE_76_ prefix is the way to see every named position. They cover every position from 0
    * to 74 except 63 and 64.
    */
   public static final int[] STYLEABLE_76 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714,
            2130968715, 2130968716, 2130968717, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977,
            2130968978, 2130968981, 2130968982, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
            2130969057, 2130969058, 2130969059, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070,
            2130969071, 2130969073, 2130969074, 2130969082, 2130969224, 2130969225, 2130969226, 2130969227,
            2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969647, 2130969648, 2130969649,
            2130969650, 2130969651, 2130969660, 2130969661, 2130969662, 2130969669, 2130969670, 2130969671,
            2130969724, 2130969735, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791,
            2130969792, 2130969825, 2130969826, 2130969827
   };
   public static final int[] STYLEABLE_77 = {16842804, 2130969062, 2130969063
   };
   /**
    * STYLEABLE_78 has nine entries and no position constant in this class. Like the other arrays,
    * it is reached through its static field and indexed directly, with positions 0 to 8.
    */
   public static final int[] STYLEABLE_78 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
            16843087, 2130968657, 2130969752
   };
}
