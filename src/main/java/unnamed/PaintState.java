/*
 * Holds one of two shapes of state. The first is a Paint with cached shader, color filter, path
 * effect and blend mode, whose setters turn small int codes into Paint enums and write through.
 * The second, from the other constructor, is a pair of parallel slot configuration and selection
 * arrays compared per index. The same fields serve both shapes, so Paint methods only work on
 * Paint-built instances and slot methods only on array-built ones.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;

import java.util.Objects;

public final class PaintState {
    public final Object paint;
    public Object shader;
    public Object colorFilter;
    public Object pathEffect;
    public int blendMode;
    public PaintState(Paint paint) {
        this.paint = paint;
        // Starts at 3, so a first setBlendMode(3) changes nothing on the Paint.
        blendMode = 3;
    }

    public PaintState(SlotConfiguration[] configurations, SlotSelection[] selections, SlotInfo info, Object extra) {
        // Both arrays must be the same length, so each index pairs one configuration with one
        // selection.
        ArgumentChecks.check(configurations.length == selections.length);
        this.paint = configurations;
        // Selections are cloned, so later writes to the caller's array are not seen;
        // configurations are kept as given.
        shader = (SlotSelection[])selections.clone();
        colorFilter = info;
        pathEffect = extra;
        blendMode = configurations.length;
    }

    public Paint getPaint() {
        return (Paint)this.paint;
    }

    public float getAlpha2() {
        // Maps the 0..255 alpha to 0..1; for example, 128 gives about 0.502.
        return (float)((Paint)this.paint).getAlpha() / 255.0f;
    }

    public long getColor2() {
        return ColorPacker.fromArgb(((Paint)this.paint).getColor());
    }

    public Shader getShader() {
        return (Shader)this.shader;
    }

    public int getStrokeCap2() {
        Paint.Cap cap = ((Paint)this.paint).getStrokeCap();
        // BUTT, null or any unmapped cap gives 0, ROUND gives 1 and SQUARE gives 2, matching the
        // codes setStrokeCap2 reads.
        if (cap == null) {
            return 0;
        }
        return switch (cap) {
            case ROUND -> 1;
            case SQUARE -> 2;
            default -> 0;
        };
    }

    public int getStrokeJoin2() {
        Paint.Join join = ((Paint)this.paint).getStrokeJoin();
        if (join == null) {
            return 0;
        }
        return switch (join) {
            case BEVEL -> 2;
            case ROUND -> 1;
            default -> 0;
        };
    }

    public boolean isSameAt(PaintState paintState, int n) {
        if (paintState == null) {
            return false;
        }
        // Objects.equals treats two nulls as equal; n must be a valid index in both instances'
        // arrays.
        if (Objects.equals(((SlotConfiguration[])this.paint)[n], ((SlotConfiguration[])paintState.paint)[n]) && Objects.equals(((SlotSelection[])this.shader)[n], ((SlotSelection[])paintState.shader)[n])) {
            return true;
        }
        return false;
    }

    public boolean isPresent(int n) {
        if (((SlotConfiguration[])this.paint)[n] != null) {
            return true;
        }
        return false;
    }

    /**
     * Scales to 0..255 and rounds with rint, which picks the even neighbor on ties: 0.5 gives
     * 127.5 and then 128.
     */
    public void setAlpha2(float f) {
        ((Paint)this.paint).setAlpha((int)(float)Math.rint(f * 255.0f));
    }

    public void setBlendMode(int n) {
        // Repeating the current code is skipped, so the Paint is not touched.
        if (this.blendMode == n) {
            return;
        }
        this.blendMode = n;
        Paint paint = (Paint)this.paint;
        // API 29 and up takes a native blend mode; older versions get a PorterDuffXfermode mapped
        // from the same code.
        if (Build.VERSION.SDK_INT >= 29) {
            PaintBlendModes.setBlendMode(paint, n);
        } else {
            paint.setXfermode(new PorterDuffXfermode(BlendModeMapping.toPorterDuffMode(n)));
        }
    }

    public void setColor2(long l) {
        ((Paint)this.paint).setColor(ColorPacker.toArgb(l));
    }

    public void setColorFilter2(ColorFilterHolder holder) {
        this.colorFilter = holder;
        ((Paint)this.paint).setColorFilter(holder != null ? holder.filter : null);
    }

    public void setFilterBitmap2(int n) {
        Paint paint = (Paint)this.paint;
        boolean bl = n != 0;
        paint.setFilterBitmap(bl);
    }

    public void setPathEffect2(DashEffectHolder dashEffectHolder) {
        Paint paint = (Paint)this.paint;
        PathEffect pathEffect = dashEffectHolder != null ? dashEffectHolder.effect : null;
        paint.setPathEffect(pathEffect);
        this.pathEffect = dashEffectHolder;
    }

    public void setShader2(Shader shader) {
        this.shader = shader;
        ((Paint)this.paint).setShader(shader);
    }

    public void setStrokeCap2(int n) {
        Paint paint = (Paint)this.paint;
        // 2 gives SQUARE, 1 gives ROUND and every other value gives BUTT.
        Paint.Cap cap = n == 2 ? Paint.Cap.SQUARE : (n == 1 ? Paint.Cap.ROUND : (n != 0 ? Paint.Cap.BUTT : Paint.Cap.BUTT));
        paint.setStrokeCap(cap);
    }

    public void setStrokeJoin2(int n) {
        Paint paint = (Paint)this.paint;
        // 1 gives ROUND, 2 gives BEVEL and every other value, including 0, gives MITER.
        Paint.Join join = n == 0 ? Paint.Join.MITER : (n == 2 ? Paint.Join.BEVEL : (n == 1 ? Paint.Join.ROUND : Paint.Join.MITER));
        paint.setStrokeJoin(join);
    }

    public void setStrokeMiter2(float f) {
        ((Paint)this.paint).setStrokeMiter(f);
    }

    public void setStrokeWidth2(float f) {
        ((Paint)this.paint).setStrokeWidth(f);
    }

    public void setStyle2(int n) {
        Paint paint = (Paint)this.paint;
        // Only 1 selects STROKE; every other value is FILL.
        Paint.Style style = n == 1 ? Paint.Style.STROKE : Paint.Style.FILL;
        paint.setStyle(style);
    }
}
