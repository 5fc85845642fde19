/*
 * Holds a sorted list whose links are array indexes, so no object is allocated per entry. g and k
 * add to or set a coefficient, inserting in id order, and i unlinks one. d folds another row in by
 * scaling, c and j negate or divide in place, and b, h and f read by position or count. Every walk
 * stops after a entries. Each insert raises v.H and calls v.a with b; each removal lowers v.H and,
 * when removeFromRow is set, calls v.c with b.
 */
package unnamed;

import java.util.Arrays;

// Sparse row of variable coefficients, kept as a linked list inside parallel arrays:
// e holds variable ids, g their values and f the index of the next entry. h is the head,
// a the number of entries, i the last used slot and j is set once every slot has been used.
// Entries are kept in ascending id order.
public final class ArrayLinkedVariables implements oc0.a {
    /**
     * Capacity shared by e, f and g; all three are always copied to the same doubled length
     * together.
     */
    public int d = 8;
    /**
     * a counts live entries, not slots. Every walk stops after a steps, and g and k scan for a
     * free slot only while a is below capacity.
     */
    public int a = 0;
    public int[] e = new int[d];
    public int[] f = new int[d];
    public float[] g = new float[d];
    /**
     * c.c, indexed by the ids held in e, gives back the objects that clear, b and toString need;
     * only clear checks the result for null.
     */
    public final rc1 c;
    /**
     * h is -1 for an empty row, and every walk starts here.
     */
    public int h = -1;
    public int i = -1;
    public boolean j = false;
    public final oc0 b;

    /**
     * The arrays start at capacity 8 with ids and links all 0, so only h, i, j and a mark what is
     * live.
     */
    public ArrayLinkedVariables(oc0 row, rc1 cache) {
        this.b = row;
        this.c = cache;
    }

    // Adds value to the variable's coefficient, inserting the variable or dropping it when the sum reaches zero.
    @Override
    public final void g(jpb v, float value, boolean removeFromRow) {
        // Values this close to zero are not added
        if (value > -0.001F && value < 0.001F) {
            return;
        }
        // An empty row always puts its first entry in slot 0.
        if (this.h == -1) {
            this.h = 0;
            this.g[this.h] = value;
            this.e[this.h] = v.b;
            this.f[this.h] = -1;
            v.H++;
            v.a(this.b);
            this.a++;
            // i is advanced only while j is false; once j is set, i marks a reusable slot instead
            // of the fill point.
            if (!this.j) {
                this.i++;
                if (this.i >= this.e.length) {
                    this.j = true;
                    this.i = this.e.length - 1;
                }
            }
        } else {
            int current;
            int previous = -1;
            int counter = 0;
            // The walk stops after a entries, so links in f beyond the live list are never
            // followed.
            for (current = this.h; current != -1 && counter < this.a; current = this.f[current], counter++) {
                int idx = this.e[current];
                if (idx == v.b) {
                    float amount = this.g[current] + value;
                    // Sums within 0.001 of zero snap to 0 and unlink the entry, e.g. 0.5 + -0.5004
                    // gives -0.0004, which becomes 0.
                    if (amount > -0.001F && amount < 0.001F) amount = 0;
                    this.g[current] = amount;
                    if (amount == 0.0f) {
                        // Because ids ascend, every node before the match has a smaller id, so
                        // previous is exactly the match's predecessor. Removing the head only
                        // moves h.
                        if (current == this.h) {
                            this.h = this.f[current];
                        } else {
                            this.f[previous] = this.f[current];
                        }

                        // Unregistering depends on removeFromRow, but v.H and a drop either way.
                        if (removeFromRow) {
                            v.c(this.b);
                        }

                        // Once every slot has been used, the freed slot becomes the next insertion
                        // candidate.
                        if (this.j) {
                            this.i = current;
                        }

                        v.H--;
                        this.a--;
                    }

                    // A matching id always ends the call, whether the entry was updated or
                    // removed, so an id never appears twice.
                    return;
                }

                // previous ends as the last entry with a smaller id, so linking after it keeps ids
                // ascending.
                if (idx < v.b) {
                    previous = current;
                }
            }


            // While j is false, the next never-used slot is i + 1; after that, slot i is reused if
            // it was freed, otherwise the scan below looks for id -1.
            current = this.i + 1;
            if (this.j) {
                // After a removal through i, slot i holds id -1 and is taken at once; otherwise
                // current is pushed past the end to force the scan.
                if (this.e[this.i] == -1) {
                    current = this.i;

                } else {
                    current = this.e.length;
                }
            }

            // For example, 7 live entries in 8 slots scan for a slot whose id is -1. If none is
            // found, current stays past the end and the arrays grow.
            if (current >= this.e.length && this.a < this.e.length) {
                for (int i = 0; i < this.e.length; i++) {
                    if (this.e[i] == -1) {
                        current = i;
                        break;
                    }
                }
            }

            // With no free slot, capacity doubles and the entry goes in the first new slot, e.g. 8
            // full slots grow to 16 and it lands in slot 8. New id slots read 0, not -1.
            if (current >= this.e.length) {
                current = this.e.length;
                this.d *= 2;
                this.j = false;
                // For example, growing from 8 sets i to 7, and the ++i below makes it 8, the slot
                // just filled.
                this.i = current - 1;
                this.g = Arrays.copyOf(this.g, this.d);
                this.e = Arrays.copyOf(this.e, this.d);
                this.f = Arrays.copyOf(this.f, this.d);
            }

            // The id and value are written before linking, so the slot is complete when it joins
            // the list.
            this.e[current] = v.b;
            this.g[current] = value;
            // With no smaller id in the row, the entry becomes the new head.
            if (previous != -1) {
                // For example, with ids 2 -> 7 and 5 being inserted, previous is the slot of 2.
                // Slot 5 takes 2's link to 7 and 2 links to 5, giving 2 -> 5 -> 7.
                this.f[current] = this.f[previous];
                this.f[previous] = current;
            } else {
                this.f[current] = this.h;
                this.h = current;
            }

            // The count and registration here match the decrement and unregistration on removal.
            v.H++;
            v.a(this.b);
            ++this.a;
            if (!this.j) {
                ++this.i;
            }

            // i can pass the end only after the scan placed the entry below it, for example i = 7
            // of 8 becoming 8. j is then set and i is pulled back to 7.
            if (this.i >= this.e.length) {
                this.j = true;
                this.i = this.e.length - 1;
            }
        }

    }

    // Substitutes the row's variable by the rest of that row and returns the removed coefficient.
    @Override
    public final float d(oc0 row, boolean removeFromRow) {
        // Read before i() unlinks the entry.
        float v = this.e(row.a_4);
        this.i(row.a_4, removeFromRow);
        // row.d is used only through the oc0.a methods f, b and e.
        oc0.a variables = row.d;
        int size = variables.f();

        // Example: with 2 for the removed variable and 3 for y in the other row, y gains 6 here.
        for (int i = 0; i < size; ++i) {
            jpb variable = variables.b(i);
            float value = variables.e(variable);
            // Adding through g means a product that cancels an existing coefficient removes that
            // variable from this row.
            g(variable, value * v, removeFromRow);
        }

        // An absent variable gives v = 0: i changes nothing, and finite coefficients times 0 give
        // 0, which g skips, so the row is left unchanged.
        return v;
    }

    @Override
    public final void clear() {
        // Unregisters this row from every variable found through the cache. Only the list markers
        // are reset; old array contents are overwritten by later inserts.
        int current = this.h;

        for (int i = 0; current != -1 && i < this.a; current = this.f[current]) {
            // The object is found through c.c by its stored id, since the row keeps no references
            // of its own.
            jpb v = this.c.c[this.e[current]];
            if (v != null) {
                v.c(this.b);
            }

            ++i;
        }

        // Resetting i and j means later inserts fill slots from 0 upward again.
        this.h = -1;
        this.i = -1;
        this.j = false;
        this.a = 0;
    }

    @Override
    public final boolean a(jpb variable) {
        // Walks at most a entries, comparing each stored id with variable.b, and returns true on
        // the first match.
        int current = this.h;

        for (int i = 0; current != -1 && i < this.a; current = this.f[current]) {
            if (this.e[current] == variable.b) {
                return true;
            }

            ++i;
        }

        return false;
    }

    /**
     * Linear walk over at most a entries; returns 0 when the variable is absent.
     */
    @Override
    public final float e(jpb v) {
        int current = this.h;

        for (int i = 0; current != -1 && i < this.a; current = this.f[current]) {
            if (this.e[current] == v.b) {
                return this.g[current];
            }

            ++i;
        }

        return 0.0F;
    }

    /**
     * Position counts in ascending id order; returns null when index is out of range.
     */
    @Override
    public final jpb b(int index) {
        int current = this.h;

        for (int i = 0; current != -1 && i < this.a; current = this.f[current]) {
            if (i == index) {
                return this.c.c[this.e[current]];
            }

            ++i;
        }

        return null;
    }

    /**
     * Returns 0 when index is out of range.
     */
    @Override
    public final float h(int index) {
        int current = this.h;

        for (int i = 0; current != -1 && i < this.a; current = this.f[current]) {
            if (i == index) {
                // Index 0 is the head, that is the smallest id, whichever slot holds it.
                return this.g[current];
            }

            ++i;
        }

        return 0.0F;
    }

    @Override
    public final int f() {
        // a is the live entry count, not the capacity d.
        return this.a;
    }

    // Unlinks the variable and returns its coefficient, or 0 if it is not in the row.
    @Override
    public final float i(jpb v, boolean removeFromRow) {
        int current = this.h;
        // previous trails current by one node, so the predecessor is known when the match is
        // found.
        int previous = -1;

        for (int i = 0; current != -1 && i < this.a; current = this.f[current]) {
            if (this.e[current] == v.b) {
                if (current == this.h) {
                    this.h = this.f[current];
                } else {
                    this.f[previous] = this.f[current];
                }

                if (removeFromRow) {
                    v.c(this.b);
                }

                v.H--;
                --this.a;
                // Id -1 marks the slot free for the scans in g and k; the coefficient stays and is
                // returned.
                this.e[current] = -1;
                if (this.j) {
                    this.i = current;
                }

                return this.g[current];
            }

            previous = current;
            ++i;
        }

        // An absent variable returns 0 with no change to counts or links.
        return 0.0F;
    }

    /**
     * Negates every coefficient in place.
     */
    @Override
    public final void c() {
        int current = this.h;

        for (int i = 0; current != -1 && i < this.a; current = this.f[current]) {
            // Negating keeps each magnitude, so no entry crosses the near-zero threshold.
            this.g[current] *= -1.0F;
            ++i;
        }

    }

    /**
     * Divides every coefficient; an amount of 0 yields infinite or NaN values under float rules.
     */
    @Override
    public final void j(float amount) {
        int current = this.h;

        for (int i = 0; current != -1 && i < this.a; current = this.f[current]) {
            // Results smaller than 0.001 in size stay in the row; the threshold is applied only in
            // g.
            this.g[current] /= amount;
            ++i;
        }

    }

    // Sets the variable's coefficient, removing the variable when the value is 0.
    @Override
    public final void k(jpb v, float value) {
        // No near-zero threshold applies here, unlike g. Only an exact 0 removes the entry, and
        // that removal always unregisters this row.
        if (value == 0.0F) {
            this.i(v, true);
        } else {
            if (this.h == -1) {
                // The empty-row path matches g's, including the placement in slot 0.
                this.h = 0;
                this.g[this.h] = value;
                this.e[this.h] = v.b;
                this.f[this.h] = -1;
                v.H++;
                v.a(this.b);
                this.a++;
                if (!this.j) {
                    this.i++;
                    if (this.i >= this.e.length) {
                        this.j = true;
                        this.i = this.e.length - 1;
                    }
                }
            } else {
                int current;
                int previous = -1;
                int counter = 0;

                for (current = this.h; current != -1 && counter < this.a; current = this.f[current], counter++) {
                    int idx = this.e[current];
                    if (idx == v.b) {
                        // Overwrites in place without changing the variable's count or
                        // registration.
                        this.g[current] = value;
                        return;
                    }

                    if (idx < v.b) {
                        previous = current;
                    }
                }

                // Slot selection and growth follow the same rules as in g.
                current = this.i + 1;
                if (this.j) {
                    if (this.e[this.i] == -1) {
                        current = this.i;
                    } else {
                        current = this.e.length;
                    }
                }

                if (current >= this.e.length && this.a < this.e.length) {
                    for (int i = 0; i < this.e.length; i++) {
                        if (this.e[i] == -1) {
                            current = i;
                            break;
                        }
                    }
                }

                if (current >= this.e.length) {
                    current = this.e.length;
                    this.d *= 2;
                    this.j = false;
                    this.i = current - 1;
                    this.g = Arrays.copyOf(this.g, this.d);
                    this.e = Arrays.copyOf(this.e, this.d);
                    this.f = Arrays.copyOf(this.f, this.d);
                }

                this.e[current] = v.b;
                this.g[current] = value;
                if (previous != -1) {
                    this.f[current] = this.f[previous];
                    this.f[previous] = current;
                } else {
                    this.f[current] = this.h;
                    this.h = current;
                }

                v.H++;
                v.a(this.b);
                ++this.a;
                if (!this.j) {
                    ++this.i;
                }

                // Filling every slot sets j, so the next insert reuses a freed slot or scans
                // instead of running past the end.
                if (this.a >= this.e.length) {
                    this.j = true;
                }

                // For example, i = 7 of 8 slots becomes 8 after an entry lands in a scanned slot;
                // j is then set and i returns to 7.
                if (this.i >= this.e.length) {
                    this.j = true;
                    this.i = this.e.length - 1;
                }
            }

        }
    }

    @Override
    public final String toString() {
        // Each entry appends " -> ", its value, " : " and the object from c.c, in ascending id
        // order.
        String result = "";

        int current = this.h;

        for (int i = 0; current != -1 && i < this.a; current = this.f[current]) {
            result = result + " -> ";
            result = result + this.g[current] + " : ";
            result = result + this.c.c[this.e[current]];
            ++i;
        }

        return result;
    }
}
