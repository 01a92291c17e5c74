package app.core;

import java.util.concurrent.Executor;

/**
 * Runs each submitted Runnable at once on the caller's thread, with no queue, pool or extra thread
 * between submission and running. Because execute returns only after the command finishes,
 * commands run in exactly the order they are submitted, and any exception a command throws reaches
 * the caller of execute. Two nested holders come with it: AttrIds, a set of compile-time int
 * constants and sorted int arrays, and Utils, which has no members and cannot be instantiated
 * outside this class.
 */
public final class DirectExecutor implements Executor {
	/**
	 * The Executor contract allows a command to run in the calling thread, and this one always
	 * does. A command that calls execute again therefore runs nested inside the first, so deep
	 * re-entry grows the call stack rather than a queue.
	 */
	@Override
	public final void execute(final Runnable command) {
		// Nothing catches here: an exception from run unwinds straight out of execute, and a null
		// command fails with a NullPointerException at this call.
		command.run();
	}

	/**
	 * Attribute resource ID arrays and related constants.
	 */
	public static final class AttrIds {

		/**
		 * Each attrConst value is a compile-time constant, so the compiler copies the literal into
		 * every class that reads it; a changed value reaches those classes only after they are
		 * recompiled. Values are not unique: attrConst003 and attrConst014 are both 80, and
		 * attrConst030, attrConst063 and attrConst073 are all 0, so a constant cannot be
		 * identified from its value alone.
		 */
		public static final int attrConst001 = 67;
		public static final int attrConst002 = 73;
		public static final int attrConst003 = 80;
		public static final int attrConst004 = 74;
		public static final int attrConst005 = 5;
		public static final int attrConst006 = 75;
		public static final int attrConst007 = 71;
		public static final int attrConst008 = 72;
		public static final int attrConst009 = 85;
		public static final int attrConst010 = 86;
		public static final int attrConst011 = 23;
		public static final int attrConst012 = 84;
		public static final int attrConst013 = 7;
		public static final int attrConst014 = 80;
		public static final int attrConst015 = 79;
		public static final int attrConst016 = 77;
		public static final int attrConst017 = 83;
		public static final int attrConst018 = 87;
		public static final int attrConst019 = 26;
		public static final int attrConst020 = 90;
		public static final int attrConst021 = 8;
		public static final int attrConst022 = 78;
		public static final int attrConst023 = 76;
		public static final int attrConst024 = 83;
		public static final int attrConst025 = 91;
		public static final int attrConst026 = 92;
		public static final int attrConst027 = 27;
		public static final int attrConst028 = 89;
		public static final int attrConst029 = 25;
		public static final int attrConst030 = 0;
		public static final int attrConst031 = 88;
		public static final int attrConst032 = 81;
		public static final int attrConst033 = 28;
		public static final int attrConst034 = 82;
		public static final int attrConst035 = 17;
		public static final int attrConst036 = 96;
		public static final int attrConst037 = 15;
		public static final int attrConst038 = 1;
		public static final int attrConst039 = 16;
		public static final int attrConst040 = 29;
		public static final int attrConst041 = 20;
		public static final int attrConst042 = 97;
		public static final int attrConst043 = 18;
		public static final int attrConst044 = 33;
		public static final int attrConst045 = 22;
		public static final int attrConst046 = 19;
		public static final int attrConst047 = 95;
		public static final int attrConst048 = 21;
		public static final int attrConst049 = 1;
		public static final int attrConst050 = 93;
		public static final int attrConst051 = 94;
		public static final int attrConst052 = 100;
		public static final int attrConst053 = 27;
		public static final int attrConst054 = 23;
		public static final int attrConst055 = 28;
		public static final int attrConst056 = 31;
		public static final int attrConst057 = 32;
		public static final int attrConst058 = 24;
		public static final int attrConst059 = 16;
		public static final int attrConst060 = 34;
		/**
		 * attrConst061 through attrConst068 hold 1, 2, 0, 3, 4, 5, 6 and 7, which covers each
		 * value from 0 to 7 exactly once.
		 */
		public static final int attrConst061 = 1;
		public static final int attrConst062 = 2;
		public static final int attrConst063 = 0;
		public static final int attrConst064 = 3;
		public static final int attrConst065 = 4;
		public static final int attrConst066 = 5;
		public static final int attrConst067 = 6;
		public static final int attrConst068 = 7;
		public static final int attrConst069 = 102;
		public static final int attrConst070 = 101;
		public static final int attrConst071 = 98;
		public static final int attrConst072 = 8;
		public static final int attrConst073 = 0;
		public static final int attrConst074 = 1;
		public static final int attrConst075 = 30;
		public static final int attrConst076 = 35;
		public static final int attrConst077 = 4;
		public static final int attrConst078 = 18;
		public static final int attrConst079 = 55;
		public static final int attrConst080 = 2;
		public static final int attrConst081 = 3;
		public static final int attrConst082 = 5;
		public static final int attrConst083 = 8;
		public static final int attrConst084 = 7;
		public static final int attrConst085 = 9;
		public static final int attrConst086 = 6;
		public static final int attrConst087 = 54;
		public static final int attrConst088 = 11;
		public static final int attrConst089 = 16;
		public static final int attrConst090 = 99;
		public static final int attrConst091 = 12;
		public static final int attrConst092 = 57;
		public static final int attrConst093 = 13;
		public static final int attrConst094 = 10;
		public static final int attrConst095 = 3;
		public static final int attrConst096 = 17;
		public static final int attrConst097 = 20;
		public static final int attrConst098 = 56;
		public static final int attrConst099 = 60;
		public static final int attrConst100 = 105;
		public static final int attrConst101 = 21;
		public static final int attrConst102 = 18;
		public static final int attrConst103 = 19;
		public static final int attrConst104 = 23;
		public static final int attrConst105 = 0;
		public static final int attrConst106 = 22;
		public static final int attrConst107 = 25;
		public static final int attrConst108 = 62;
		public static final int attrConst109 = 59;
		public static final int attrConst110 = 106;
		public static final int attrConst111 = 26;
		public static final int attrConst112 = 17;
		public static final int attrConst113 = 24;
		public static final int attrConst114 = 33;
		public static final int attrConst115 = 28;
		public static final int attrConst116 = 29;
		public static final int attrConst117 = 58;
		public static final int attrConst118 = 34;
		public static final int attrConst119 = 27;
		public static final int attrConst120 = 103;
		public static final int attrConst121 = 36;
		public static final int attrConst122 = 35;
		public static final int attrConst123 = 39;
		public static final int attrConst124 = 38;
		public static final int attrConst125 = 19;
		public static final int attrConst126 = 108;
		public static final int attrConst127 = 107;
		public static final int attrConst128 = 37;
		public static final int attrConst129 = 61;
		public static final int attrConst130 = 7;
		public static final int attrConst131 = 41;
		public static final int attrConst132 = 6;
		public static final int attrConst133 = 42;
		public static final int attrConst134 = 66;
		public static final int attrConst135 = 40;
		public static final int attrConst136 = 43;
		public static final int attrConst137 = 8;
		public static final int attrConst138 = 44;
		public static final int attrConst139 = 49;
		public static final int attrConst140 = 48;
		public static final int attrConst141 = 0;
		public static final int attrConst142 = 45;
		public static final int attrConst143 = 12;
		public static final int attrConst144 = 47;
		public static final int attrConst145 = 14;
		public static final int attrConst146 = 46;
		public static final int attrConst147 = 2;
		public static final int attrConst148 = 54;
		public static final int attrConst149 = 67;
		public static final int attrConst150 = 63;
		public static final int attrConst151 = 64;
		public static final int attrConst152 = 9;
		public static final int attrConst153 = 11;
		public static final int attrConst154 = 10;
		public static final int attrConst155 = 33;
		public static final int attrConst156 = 15;
		public static final int attrConst157 = 22;
		public static final int attrConst158 = 35;
		public static final int attrConst159 = 15;
		public static final int attrConst160 = 20;
		public static final int attrConst161 = 34;
		public static final int attrConst162 = 65;
		public static final int attrConst163 = 50;
		public static final int attrConst164 = 55;
		public static final int attrConst165 = 32;
		public static final int attrConst166 = 57;
		public static final int attrConst167 = 56;
		public static final int attrConst168 = 62;
		public static final int attrConst169 = 58;
		public static final int attrConst170 = 6;
		public static final int attrConst171 = 24;
		public static final int attrConst172 = 38;
		public static final int attrConst173 = 40;
		public static final int attrConst174 = 60;
		public static final int attrConst175 = 59;
		public static final int attrConst176 = 61;
		public static final int attrConst177 = 0;
		public static final int attrConst178 = 36;
		public static final int attrConst179 = 1;
		public static final int attrConst180 = 37;
		public static final int attrConst181 = 39;
		public static final int attrConst182 = 2;
		public static final int attrConst183 = 41;
		public static final int attrConst184 = 45;
		public static final int attrConst185 = 44;
		public static final int attrConst186 = 43;
		public static final int attrConst187 = 3;
		public static final int attrConst188 = 42;
		public static final int attrConst189 = 48;
		public static final int attrConst190 = 4;
		public static final int attrConst191 = 46;
		public static final int attrConst192 = 50;
		public static final int attrConst193 = 47;
		public static final int attrConst194 = 1;
		public static final int attrConst195 = 0;
		public static final int attrConst196 = 4;
		public static final int attrConst197 = 5;
		public static final int attrConst198 = 72;
		public static final int attrConst199 = 69;
		public static final int attrConst200 = 4;
		public static final int attrConst201 = 0;
		public static final int attrConst202 = 21;
		public static final int attrConst203 = 70;
		public static final int attrConst204 = 3;
		public static final int attrConst205 = 1;
		/**
		 * attrConst206 through attrConst214 hold 0, 2, 1, 3, 7, 5, 6, 8 and 4, which covers each
		 * value from 0 to 8 exactly once.
		 */
		public static final int attrConst206 = 0;
		public static final int attrConst207 = 2;
		public static final int attrConst208 = 1;
		public static final int attrConst209 = 3;
		public static final int attrConst210 = 7;
		public static final int attrConst211 = 5;
		public static final int attrConst212 = 6;
		public static final int attrConst213 = 8;
		public static final int attrConst214 = 4;
		public static final int attrConst215 = 0;
		public static final int attrConst216 = 68;
		public static final int attrConst217 = 1;
		public static final int attrConst218 = 10;
		public static final int attrConst219 = 49;
		public static final int attrConst220 = 9;
		public static final int attrConst221 = 71;
		public static final int attrConst222 = 4;
		public static final int attrConst223 = 53;
		public static final int attrConst224 = 2;
		public static final int attrConst225 = 3;
		public static final int attrConst226 = 55;
		public static final int attrConst227 = 52;
		public static final int attrConst228 = 54;
		public static final int attrConst229 = 51;
		public static final int attrConst230 = 73;
		public static final int attrConst231 = 60;
		public static final int attrConst232 = 57;
		public static final int attrConst233 = 56;
		public static final int attrConst234 = 75;
		public static final int attrConst235 = 59;
		public static final int attrConst236 = 76;
		public static final int attrConst237 = 58;
		public static final int attrConst238 = 64;
		public static final int attrConst239 = 77;
		public static final int attrConst240 = 61;
		public static final int attrConst241 = 74;
		public static final int attrConst242 = 62;
		public static final int attrConst243 = 79;
		public static final int attrConst244 = 65;
		public static final int attrConst245 = 82;
		public static final int attrConst246 = 63;
		public static final int attrConst247 = 66;
		public static final int attrConst248 = 70;
		public static final int attrConst249 = 78;
		public static final int attrConst250 = 68;
		public static final int attrConst251 = 81;
		public static final int attrConst252 = 69;

		/**
		 * Holds 109 entries in strictly ascending order with no repeats, as every array in this
		 * class does; a new value placed at its sorted position keeps that order. Inserting or
		 * removing an entry shifts the index of every later entry. Static final fixes only the
		 * reference, so all readers share this one array instance and its elements are to be
		 * treated as read-only.
		 */
		public static final int[] attrArray01 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
				16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
				16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
				16843770, 16843840, 2130968622, 2130968644, 2130968645, 2130968646, 2130968740, 2130968802, 2130968860,
				2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915,
				2130968916, 2130968917, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924,
				2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025,
				2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033,
				2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041,
				2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049,
				2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057,
				2130969058, 2130969059, 2130969061, 2130969062, 2130969066, 2130969067, 2130969068, 2130969069,
				2130969070, 2130969071, 2130969160, 2130969194, 2130969202, 2130969210, 2130969381, 2130969382,
				2130969415};

		/**
		 * Starts with the same 16842948 as attrArray01 but then takes 16842965 through 16842969.
		 * It also holds 2130968799, 2130969009 and the final 2130969086, which appear in no other
		 * array here.
		 */
		public static final int[] attrArray02 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16843039,
				16843040, 16843071, 16843072, 2130968644, 2130968645, 2130968646, 2130968740, 2130968799, 2130968802,
				2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915,
				2130968916, 2130968917, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924,
				2130969009, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024,
				2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032,
				2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040,
				2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048,
				2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
				2130969057, 2130969058, 2130969059, 2130969061, 2130969062, 2130969066, 2130969067, 2130969068,
				2130969069, 2130969070, 2130969071, 2130969086};

		/**
		 * Both values, 2130968804 and 2130968874, occur in no other array in this class.
		 */
		public static final int[] attrArray03 = {2130968804, 2130968874};

		/**
		 * Matches attrArray01 except that it adds 2130968845 and 2130969159 and lacks 2130969210
		 * and 2130969415, so both arrays hold 109 values. The same value can sit at a different
		 * index in each: 2130968860 is at index 35 in attrArray01 but at index 36 here, because
		 * 2130968845 comes before it.
		 */
		public static final int[] attrArray04 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
				16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
				16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
				16843770, 16843840, 2130968622, 2130968644, 2130968645, 2130968646, 2130968740, 2130968802, 2130968845,
				2130968860, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914,
				2130968915, 2130968916, 2130968917, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923,
				2130968924, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024,
				2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032,
				2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040,
				2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048,
				2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
				2130969057, 2130969058, 2130969059, 2130969061, 2130969062, 2130969066, 2130969067, 2130969068,
				2130969069, 2130969070, 2130969071, 2130969159, 2130969160, 2130969194, 2130969202, 2130969381,
				2130969382};

		/**
		 * Nine ascending values with a gap at 2130968837, none of which appears in the other
		 * arrays.
		 */
		public static final int[] attrArray05 = {2130968629, 2130968831, 2130968832, 2130968833, 2130968834,
				2130968835, 2130968836, 2130968838, 2130968839};

		/**
		 * Shares its opening value and much of its middle with attrArray01. It skips 16842960 and
		 * 16842972, and it runs from 2130969018 to 2130969048 and resumes at 2130969050 without
		 * 2130969049. The closing 2130969139, 2130969143, 2130969148 and 2130969149 occur nowhere
		 * else in this class.
		 */
		public static final int[] attrArray06 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
				16843701, 16843702, 2130968644, 2130968645, 2130968646, 2130968740, 2130968802, 2130969018, 2130969019,
				2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027,
				2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035,
				2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043,
				2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969050, 2130969051, 2130969052,
				2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969061,
				2130969062, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969139,
				2130969143, 2130969148, 2130969149};

		/**
		 * Six values, all but 2130969158 also present in attrArray01.
		 */
		public static final int[] attrArray07 = {2130968622, 2130968860, 2130969158, 2130969160, 2130969194,
				2130969381};

		/**
		 * Every value here also occurs in attrArray01 or attrArray04. Of these, 2130969159 is
		 * found only in attrArray04 and 2130969415 only in attrArray01.
		 */
		public static final int[] attrArray08 = {16842972, 16843551, 2130969049, 2130969159, 2130969415};

		/**
		 * Its second value, 2130968803, is also the first value of attrArray11.
		 */
		public static final int[] attrArray09 = {16842960, 2130968803};

		/**
		 * The first eleven values and 2130969202 also occur in attrArray01, while 2130969203 and
		 * 2130969204 occur only in this array.
		 */
		public static final int[] attrArray10 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
				16843559, 16843560, 16843770, 16843840, 2130969202, 2130969203, 2130969204};

		/**
		 * After the 2130968803 it shares with attrArray09 come the four consecutive values
		 * 2130969219 to 2130969222.
		 */
		public static final int[] attrArray11 = {2130968803, 2130969219, 2130969220, 2130969221, 2130969222};
	}

	/**
	 * Final and without fields or methods, so it cannot be subclassed and carries no behaviour.
	 */
	public static final class Utils {
		/**
		 * Declaring this constructor suppresses the default public one, and being private it can
		 * be called only by code within DirectExecutor.
		 */
		private Utils() {
		}
	}
}
