/*
 * CallbackFlow returns its stored formatStructure from b and the fixed tn7.c from c, and d unwraps
 * an nc6 through its b(). The nested collector wraps each tf9 it gets through b, h or p in a
 * different wrapper plus tr0, and adds it to its own p80 builder; i starts a collector with a new
 * p80.
 */
package unnamed

class CallbackFlow(val formatStructure: hd1<qa3>) : q1() {

    public override fun b(): hd1<qa3> {
        return formatStructure
    }

    public override fun c(): bm2 {
        return tn7.c
    }

    public override fun d(bm: bm2): Any {
        // Any bm2 that is not an nc6 makes this cast throw ClassCastException.
        val ncS = bm as nc6
        return ncS.b()
    }

    class CallbackFlowCollector(val structureBuilder: p80) : r1, nb3.a {
        public override fun a(): p80 {
            return structureBuilder
        }

        public override fun b(tf: tf9) {
            addStructure(tr0(ub3(tf)))
        }

        public override fun h(tf: tf9) {
            addStructure(tr0(lk8(tf)))
        }

        public override fun i(): r1 {
            return CallbackFlowCollector(p80())
        }

        public override fun p(value: tf9) {
            addStructure(tr0(qpd(value)))
        }

        fun addStructure(hc: hc5<in qa3>) {
            structureBuilder.a(hc)
        }
    }
}
