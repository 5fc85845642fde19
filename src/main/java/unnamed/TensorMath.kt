/*
 * Runs float tensor operations in place or into new row-major Tensors: matrix products, bias,
 * transposes, a one-dimensional convolution, embedding lookup, pooling, ReLU, softmax and
 * reshaping. The methods read dimensions from shape and index data as a flat array in which the
 * last dimension varies fastest. Each method first asks CrashShieldHandler whether TensorMath is
 * flagged and, if so, does nothing. Any throwable goes to handleThrowable, and the methods that
 * return a Tensor then return null, so callers must handle null. Dimensions of different arguments
 * are never compared.
 */
package unnamed

import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min

/**
 * Tensor math helpers.
 */
internal object TensorMath {

    /**
     * Treats a as [m, k] and b as [k, n], taking k from b's rows, and fills each out cell (i, j)
     * with the dot product of a's row i and b's column j. For m=2, k=3, n=2, cell (1, 0) sits at
     * index 2 and sums a[3]*b[0] + a[4]*b[2] + a[5]*b[4].
     */
    fun matMul(a: Tensor, b: Tensor): Tensor? {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(TensorMath::class.java)) return null
        try {
            val m = a.shape[0]
            val k = b.shape[0]
            val n = b.shape[1]
            val out = Tensor(intArrayOf(m, n))
            val aData = a.data
            val bData = b.data
            val outData = out.data
            for (i in 0 until m) {
                for (j in 0 until n) {
                    val sumIndex = i * n + j
                    outData[sumIndex] = 0f
                    for (t in 0 until k) {
                        outData[sumIndex] += aData[i * k + t] * bData[t * n + j]
                    }
                }
            }
            return out
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, TensorMath::class.java)
            return null
        }
    }

    /**
     * Swaps the two dimensions: row i, column j of the [m, n] input becomes row j, column i of the
     * [n, m] output. With m=2, n=3, input index 1 (row 0, column 1) lands at output index 1*2+0 =
     * 2.
     */
    fun transpose2d(input: Tensor): Tensor? {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(TensorMath::class.java)) return null
        try {
            val m = input.shape[0]
            val n = input.shape[1]
            val out = Tensor(intArrayOf(n, m))
            val inData = input.data
            val outData = out.data
            for (i in 0 until m) {
                for (j in 0 until n) {
                    outData[j * m + i] = inData[i * n + j]
                }
            }
            return out
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, TensorMath::class.java)
            return null
        }
    }

    /** Apply bias add to a 2D tensor where bias length equals last dim. */
    fun matMulAddBias(a: Tensor, b: Tensor, bias: Tensor): Tensor? {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(TensorMath::class.java)) return null
        try {
            // Multiplies first, then adds bias[j] to column j of every row. Because n comes from
            // the bias, the bias length must equal b's column count. If matMul returns null, the
            // !! throws and the catch returns null.
            val m = a.shape[0]
            val n = bias.shape[0]
            val result = matMul(a, b)!!
            val biasData = bias.data
            val outData = result.data
            for (i in 0 until m) {
                for (j in 0 until n) {
                    outData[i * n + j] += biasData[j]
                }
            }
            return result
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, TensorMath::class.java)
            return null
        }
    }

    /**
     * Broadcasts other over a [b, t, h] target: only other's first h values are read, and
     * other[hidden] is added at every batch and time step. With t=2, h=3, batch 1, step 0, hidden
     * 2 is index 1*6+0+2 = 8.
     */
    fun addInPlace(target: Tensor, other: Tensor) {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(TensorMath::class.java)) return
        try {
            val shape = target.shape
            val b = shape[0]
            val t = shape[1]
            val h = shape[2]
            val targetData = target.data
            val otherData = other.data
            for (batchIndex in 0 until b) {
                for (timestamp in 0 until t) {
                    for (hidden in 0 until h) {
                        val index = batchIndex * t * h + timestamp * h + hidden
                        targetData[index] += otherData[hidden]
                    }
                }
            }
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, TensorMath::class.java)
        }
    }

    /** Concatenate 2D tensors along the second dim. */
    fun concatenate(tensors: Array<Tensor>): Tensor? {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(TensorMath::class.java)) return null
        try {
            // The row count comes from the first tensor, so an empty array throws here and null is
            // returned; every other tensor is assumed to have as many rows.
            val rows = tensors[0].shape[0]
            var cols = 0
            for (tensor in tensors) {
                cols += tensor.shape[1]
            }
            val out = Tensor(intArrayOf(rows, cols))
            val outData = out.data
            // Each output row is the tensors' rows laid side by side. With two 2-row tensors of
            // widths 2 and 3, cols is 5 and row 1 starts at 5. The first tensor's data[2..3] goes
            // to 5..6, then the second's data[3..5] goes to 7..9.
            for (r in 0 until rows) {
                var dstBase = r * cols
                for (tensor in tensors) {
                    val width = tensor.shape[1]
                    System.arraycopy(tensor.data, r * width, outData, dstBase, width)
                    dstBase += width
                }
            }
            return out
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, TensorMath::class.java)
            return null
        }
    }

    fun reluInPlace(x: Tensor) {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(TensorMath::class.java)) return
        try {
            // Clamps negatives to zero across the whole data array, not only the part the shape
            // covers.
            val data = x.data
            val n = data.size
            for (i in 0 until n) {
                if (data[i] < 0f) data[i] = 0f
            }
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, TensorMath::class.java)
        }
    }

    fun softmaxRows(x: Tensor) {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(TensorMath::class.java)) return
        try {
            // Turns each row of a [rows, cols] tensor into values that sum to 1, in place.
            val shape = x.shape
            val rows = shape[0]
            val cols = shape[1]
            val data = x.data
            for (r in 0 until rows) {
                val base = r * cols
                // Find max for numerical stability
                var max = Float.NEGATIVE_INFINITY
                for (c in base until base + cols) {
                    val value = data[c]
                    if (value > max) max = value
                }
                // Compute exp and sum
                var sum = 0f
                // Subtracting the row max keeps every exponent at most 0, so exp cannot overflow
                // and the largest entry becomes 1. Row [1, 2] gives exps 0.368 and 1 with sum
                // 1.368, then about 0.269 and 0.731.
                for (c in base until base + cols) {
                    val e = exp(data[c] - max)
                    data[c] = e
                    sum += e
                }
                // Normalize
                for (c in base until base + cols) {
                    data[c] = data[c] / sum
                }
            }
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, TensorMath::class.java)
        }
    }

    /** Conv1D: [B,T,F] with kernel [K,F,H] -> [B,T-K+1,H] */
    fun matMulBatched(input3d: Tensor, weight2d: Tensor): Tensor? {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(TensorMath::class.java)) return null
        try {
            // Valid one-dimensional convolution with weight read as [kh, f, h]. Each output step i
            // sums input steps i through i+kh-1 against the kernel over all f features. With t=5,
            // kh=3, tPrime is 3 and step 2 reads input steps 2, 3 and 4. The weight's second
            // dimension is never read; f comes from the input.
            val b = input3d.shape[0]
            val t = input3d.shape[1]
            val f = input3d.shape[2]
            val kh = weight2d.shape[0]
            val h = weight2d.shape[2]
            val tPrime = t - kh + 1
            // Conv1D kernel = kh, so out_seq = t - kh + 1
            val out = Tensor(intArrayOf(b, tPrime, h))
            val inData = input3d.data
            val wData = weight2d.data
            val outData = out.data
            for (bi in 0 until b) {
                for (i in 0 until tPrime) {
                    for (hh in 0 until h) {
                        var sum = 0f
                        for (fi in 0 until kh) {
                            for (fj in 0 until f) {
                                sum += inData[bi * t * f + (i + fi) * f + fj] * wData[fi * f * h + fj * h + hh]
                            }
                        }
                        outData[bi * tPrime * h + i * h + hh] = sum
                    }
                }
            }
            return out
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, TensorMath::class.java)
            return null
        }
    }

    /** Reverse dims [B, T, H] -> [H, T, B]. */
    fun permute3d(input3d: Tensor): Tensor? {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(TensorMath::class.java)) return null
        try {
            // Element (bi, ti, hi) moves to (hi, ti, bi) of the [h, t, b] output. With b=2, t=1,
            // h=3, input index 1, which is (0, 0, 1), lands at output index 1*1*2+0+0 = 2.
            val b = input3d.shape[0]
            val t = input3d.shape[1]
            val h = input3d.shape[2]
            val out = Tensor(intArrayOf(h, t, b))
            val inData = input3d.data
            val outData = out.data
            for (bi in 0 until b) {
                for (ti in 0 until t) {
                    for (hi in 0 until h) {
                        outData[hi * t * b + ti * b + bi] = inData[bi * t * h + ti * h + hi]
                    }
                }
            }
            return out
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, TensorMath::class.java)
            return null
        }
    }

    /** Embedding: strings -> [B, 128, D] using provided weight [vocab, D]. */
    fun embeddingLookup(
        input: Array<String>,
        embeddingWeight: Tensor
    ): Tensor? {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(TensorMath::class.java)) return null
        try {
            // Utils.vectorize turns each string into ids, of which the first 128 are used. Each
            // id, converted to Int, selects a row of the [vocab, embDim] table, and that row is
            // copied into place. An id outside the table makes arraycopy throw, so the whole call
            // returns null.
            val b = input.size
            val embDim = embeddingWeight.shape[1]
            val out = Tensor(intArrayOf(b, 128, embDim))
            val outData = out.data
            val table = embeddingWeight.data
            for (i in 0 until b) {
                val ids = com.facebook.appevents.ml.Utils.vectorize(input[i], 128)
                for (j in 0 until 128) {
                    val tok = ids[j].toInt()
                    val srcBase = tok * embDim
                    val dstBase = (i * 128 * embDim) + (j * embDim)
                    // copy embedding row
                    System.arraycopy(table, srcBase, outData, dstBase, embDim)
                }
            }
            return out
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, TensorMath::class.java)
            return null
        }
    }

    /** 1D-like sliding max pool over seq dimension. Input [B, T, H]; output [B, T-ks+1, H]. */
    fun slidingMaxPool(input: Tensor, kernelSize: Int): Tensor? {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(TensorMath::class.java)) return null
        try {
            // Each output step pi takes the max over input steps pi through pi+kernelSize-1 for
            // one batch and hidden unit; steps in a window are h floats apart. With t=4,
            // kernelSize=2, tp is 3 and step 2 compares input steps 2 and 3.
            val b = input.shape[0]
            val t = input.shape[1]
            val h = input.shape[2]
            val tp = t - kernelSize + 1
            val out = Tensor(intArrayOf(b, tp, h))
            val inData = input.data
            val outData = out.data
            for (bi in 0 until b) {
                for (hi in 0 until h) {
                    for (pi in 0 until tp) {
                        // Start below every float so windows of negative values still yield
                        // their own max.
                        var maxv = Float.NEGATIVE_INFINITY
                        val baseIn = bi * t * h + pi * h + hi
                        for (k in 0 until kernelSize) {
                            val v = inData[baseIn + k * h]
                            maxv = max(maxv, v)
                        }
                        outData[bi * tp * h + pi * h + hi] = maxv
                    }
                }
            }
            return out
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, TensorMath::class.java)
            return null
        }
    }

    /** Flatten tensor to [B, H] by keeping first dim and flattening following dims. */
    fun reshape2d(input: Tensor) {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(TensorMath::class.java)) return
        try {
            // Keeps the first dimension and multiplies the rest into the second, in place, so
            // shape [2, 3, 4] becomes [2, 12]. A shape with one dimension or none is left as is.
            val shape = input.shape
            if (shape.size <= 1) return

            // Product of all dims after the first
            var flattened = 1
            for (i in 1 until shape.size) flattened *= shape[i]
            val newShape = intArrayOf(shape[0], flattened)
            input.shape = newShape
            // Copy into a buffer sized for the new shape; data already row-major
            val totalLength = newShape[0] * newShape[1]
            val newData = FloatArray(totalLength)
            // Copies at most capacity floats, so when capacity is smaller than the new size the
            // tail stays zero; capacity is then set to the new size.
            System.arraycopy(input.data, 0, newData, 0, min(input.capacity, totalLength))
            input.data = newData
            input.capacity = totalLength
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, TensorMath::class.java)
        }
    }
}
