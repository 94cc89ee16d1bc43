/*
 * Builds styled text for Android views as a chain of segments, each with its own spans.
 * SpanUtils.with starts a Builder holding the first segment, and the style setters only record
 * pending settings. append or build flushes them by appending the current segment to a shared
 * SpannableStringBuilder and spanning exactly that range, then clears each applied setting. A
 * setter therefore styles only the segment that is current when it is called, and must come after
 * the with or append whose text it targets. For example, with("ab").setBold().append("cd").build()
 * gives abcd with bold on 0 to 2 only.
 */
package com.valnofen.wankegame.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.valnofen.wankegame.LSApplication;

public class SpanUtils {

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private SpanUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Get the builder for span.
     *
     * @param text The text which will be set span.
     * @return the builder for span
     */
    public static Builder with(@NonNull final CharSequence text) {
        return new Builder(text);
    }

    /**
     * The builder for span.
     */
    public static class Builder {

        /**
         * Segment waiting to be flushed; append replaces it only after the previous one has been
         * spanned.
         */
        private CharSequence text;
        /**
         * Accumulates every flushed segment with its spans; build returns this same instance.
         */
        private SpannableStringBuilder builder;
        /**
         * Flags for the current segment's spans only; reset to SPAN_EXCLUSIVE_EXCLUSIVE after each
         * flush, so text inserted later at a segment's edges does not take on its spans.
         */
        private int spanFlags;

        /**
         * The colour fields use noColor as their unset marker, so passing that exact value to a
         * colour setter applies no span.
         */
        private int foregroundColor;
        private int backgroundColor;
        private int quoteColor;
        /**
         * The has* flags mark settings whose values have no unset marker; on flush only the flag
         * is cleared, and the values stay until a setter overwrites them.
         */
        private boolean hasLeadingMargin;
        private int leadingFirst;
        private int leadingRest;
        private boolean hasBullet;
        private int bulletGap;
        private int bulletColor;
        /**
         * -1 means unset for relativeSize and scaleX, so a requested proportion of exactly -1 is
         * ignored.
         */
        private float relativeSize;
        private float scaleX;
        private boolean strikethrough;
        private boolean underline;
        private boolean superscript;
        private boolean subscript;
        private boolean bold;
        private boolean italic;
        private boolean boldItalic;
        private String typeface;
        private Layout.Alignment alignment;
        private boolean hasBitmap;
        private Bitmap bitmap;
        private boolean hasDrawable;
        private Drawable drawable;
        private boolean hasUri;
        private Uri uri;
        private boolean hasResource;
        /**
         * Only read while hasResource is true; reset to 0 after its image span is applied.
         */
        @DrawableRes
        private int resourceId;
        private ClickableSpan clickSpan;
        private String url;
        private boolean hasBlur;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;
        /**
         * Sentinel compared by value against the colour fields; it is never applied as a colour
         * itself.
         */
        private int noColor = 0x12000000;

        /**
         * Starts with default flags, the colour and size fields unset and an empty output builder;
         * the text is not appended until the first flush.
         */
        private Builder(@NonNull final CharSequence text) {
            this.text = text;
            this.spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            this.foregroundColor = noColor;
            this.backgroundColor = noColor;
            this.quoteColor = noColor;
            this.relativeSize = -1;
            this.scaleX = -1;
            builder = new SpannableStringBuilder();
        }

        /**
         * Covers every span of the current segment except quote and bullet, which always use flags
         * 0.
         */
        public Builder setSpanFlags(int flags) {
            this.spanFlags = flags;
            return this;
        }

        public Builder setForegroundColor(@ColorInt final int color) {
            this.foregroundColor = color;
            return this;
        }

        public Builder setBackgroundColor(@ColorInt final int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setQuoteColor(@ColorInt final int color) {
            this.quoteColor = color;
            return this;
        }

        /**
         * Pixel indents for the first line and for the remaining lines of each paragraph the
         * segment touches.
         */
        public Builder setLeadingMargin(final int first, final int rest) {
            this.leadingFirst = first;
            this.leadingRest = rest;
            this.hasLeadingMargin = true;
            return this;
        }

        /**
         * gapWidth is the pixel space between bullet and text; the colour has no unset marker and
         * is used as given.
         */
        public Builder setBullet(final int gapWidth, final int color) {
            this.bulletGap = gapWidth;
            this.bulletColor = color;
            this.hasBullet = true;
            return this;
        }

        /**
         * Multiplies the text size, so 1.5 draws the segment at one and a half times the base
         * size.
         */
        public Builder setRelativeSize(final float proportion) {
            this.relativeSize = proportion;
            return this;
        }

        /**
         * Stretches glyphs horizontally by the factor, so 2 doubles their width.
         */
        public Builder setScaleX(final float proportion) {
            this.scaleX = proportion;
            return this;
        }

        public Builder setStrikethrough() {
            this.strikethrough = true;
            return this;
        }

        public Builder setUnderline() {
            this.underline = true;
            return this;
        }

        public Builder setSuperscript() {
            this.superscript = true;
            return this;
        }

        public Builder setSubscript() {
            this.subscript = true;
            return this;
        }

        /**
         * Bold, italic and bold-italic each add their own StyleSpan, so setting more than one
         * stacks several spans on the same range.
         */
        public Builder setBold() {
            this.bold = true;
            return this;
        }

        public Builder setItalic() {
            this.italic = true;
            return this;
        }

        public Builder setBoldItalic() {
            this.boldItalic = true;
            return this;
        }

        /**
         * Font family name such as monospace, serif or sans-serif, passed to TypefaceSpan; null
         * applies none.
         */
        public Builder setTypeface(@Nullable final String typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setAlignment(@Nullable final Layout.Alignment alignment) {
            this.alignment = alignment;
            return this;
        }

        /**
         * Bitmap, drawable, uri and resource each select an ImageSpan source, and the spanned
         * characters are drawn as that image.
         */
        public Builder setBitmap(@NonNull final Bitmap bitmap) {
            this.bitmap = bitmap;
            this.hasBitmap = true;
            return this;
        }

        public Builder setDrawable(@NonNull final Drawable drawable) {
            this.drawable = drawable;
            this.hasDrawable = true;
            return this;
        }

        public Builder setUri(@NonNull final Uri uri) {
            this.uri = uri;
            this.hasUri = true;
            return this;
        }

        public Builder setResourceId(@DrawableRes final int resourceId) {
            this.resourceId = resourceId;
            this.hasResource = true;
            return this;
        }

        /**
         * Attached as given without copying; a TextView only dispatches clicks to it when it uses
         * LinkMovementMethod.
         */
        public Builder setClickSpan(@NonNull final ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        /**
         * Wrapped in a URLSpan, which opens the address with a view intent when clicked.
         */
        public Builder setUrl(@NonNull final String url) {
            this.url = url;
            return this;
        }

        /**
         * Set the blur for span.
         *
         * @param radius The radius for blur.
         * @param style  The style for blur.
         * @return the builder for span
         */
        public Builder setBlur(final float radius, final BlurMaskFilter.Blur style) {
            this.blurRadius = radius;
            this.blurStyle = style;
            this.hasBlur = true;
            return this;
        }

        /**
         * Flushes the pending segment with its settings, then makes the new text current, so later
         * setters style the new text.
         */
        public Builder append(@NonNull final CharSequence text) {
            applySpans();
            this.text = text;
            return this;
        }

        /**
         * Flushes the last segment and returns the accumulated builder.
         */
        public SpannableStringBuilder build() {
            applySpans();
            return builder;
        }


        private void applySpans() {

            // The range runs from the length before appending to the length after, so a 2-char
            // first segment spans 0 to 2 and a 2-char second segment spans 2 to 4.
            final int start = builder.length();
            builder.append(text);
            final int end = builder.length();

            // Each block below adds its span only when its setting is present, then clears the
            // setting so it cannot carry into the next segment.
            if (foregroundColor != noColor) {
                builder.setSpan(
                        new ForegroundColorSpan(foregroundColor),
                        start,
                        end,
                        spanFlags
                );
                foregroundColor = noColor;
            }

            if (backgroundColor != noColor) {
                builder.setSpan(
                        new BackgroundColorSpan(backgroundColor),
                        start,
                        end,
                        spanFlags
                );
                backgroundColor = noColor;
            }

            if (hasLeadingMargin) {
                builder.setSpan(
                        new LeadingMarginSpan.Standard(leadingFirst, leadingRest),
                        start,
                        end,
                        spanFlags
                );
                hasLeadingMargin = false;
            }

            // Quote and bullet spans are paragraph styles, so they render across the whole
            // paragraphs that contain the range.
            if (quoteColor != noColor) {
                //noinspection deprecation
                builder.setSpan(
                        new QuoteSpan(quoteColor),
                        start, end,
                        0
                );
                quoteColor = noColor;
            }

            if (hasBullet) {
                //noinspection deprecation
                builder.setSpan(
                        new BulletSpan(bulletGap, bulletColor),
                        start, end,
                        0
                );
                hasBullet = false;
            }

            // Compared against -1 exactly, matching the constructor and the reset below.
            if (relativeSize != -1) {
                builder.setSpan(
                        new RelativeSizeSpan(relativeSize),
                        start,
                        end,
                        spanFlags
                );
                relativeSize = -1;
            }

            if (scaleX != -1) {
                builder.setSpan(
                        new ScaleXSpan(scaleX),
                        start,
                        end,
                        spanFlags
                );
                scaleX = -1;
            }

            if (strikethrough) {
                builder.setSpan(
                        new StrikethroughSpan(),
                        start, end, spanFlags
                );
                strikethrough = false;
            }

            if (underline) {
                builder.setSpan(
                        new UnderlineSpan(),
                        start,
                        end,
                        spanFlags
                );
                underline = false;
            }

            if (superscript) {
                builder.setSpan(
                        new SuperscriptSpan(),
                        start,
                        end,
                        spanFlags
                );
                superscript = false;
            }

            if (subscript) {
                builder.setSpan(
                        new SubscriptSpan(),
                        start,
                        end,
                        spanFlags
                );
                subscript = false;
            }

            if (bold) {
                builder.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        start, end, spanFlags
                );
                bold = false;
            }

            if (italic) {
                builder.setSpan(
                        new StyleSpan(Typeface.ITALIC),
                        start, end, spanFlags
                );
                italic = false;
            }

            if (boldItalic) {
                builder.setSpan(
                        new StyleSpan(Typeface.BOLD_ITALIC),
                        start, end, spanFlags
                );
                boldItalic = false;
            }

            if (typeface != null) {
                builder.setSpan(
                        new TypefaceSpan(typeface),
                        start,
                        end,
                        spanFlags
                );
                typeface = null;
            }

            if (alignment != null) {
                builder.setSpan(
                        new AlignmentSpan.Standard(alignment),
                        start, end,
                        spanFlags
                );
                alignment = null;
            }

            // At most one image span is added per flush, chosen in the order bitmap, drawable,
            // uri, resource; only the chosen source is cleared.
            if (hasBitmap || hasDrawable || hasUri || hasResource) {
                if (hasBitmap) {
                    // Bitmap, uri and resource spans need a Context, so they take the
                    // LSApplication singleton.
                    builder.setSpan(
                            new ImageSpan(LSApplication.getInstance(), bitmap),
                            start,
                            end,
                            spanFlags
                    );
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    builder.setSpan(
                            new ImageSpan(drawable),
                            start,
                            end,
                            spanFlags
                    );
                    drawable = null;
                    hasDrawable = false;
                } else if (hasUri) {
                    builder.setSpan(
                            new ImageSpan(LSApplication.getInstance(), uri),
                            start,
                            end,
                            spanFlags
                    );
                    uri = null;
                    hasUri = false;
                } else {
                    builder.setSpan(
                            new ImageSpan(LSApplication.getInstance(), resourceId),
                            start,
                            end,
                            spanFlags
                    );
                    resourceId = 0;
                    hasResource = false;
                }
            }

            // Click and URL spans are separate blocks, so one segment can carry both.
            if (clickSpan != null) {
                builder.setSpan(
                        clickSpan,
                        start, end,
                        spanFlags
                );
                clickSpan = null;
            }

            if (url != null) {
                builder.setSpan(
                        new URLSpan(url),
                        start, end,
                        spanFlags
                );
                url = null;
            }

            // Builds a fresh BlurMaskFilter from the stored radius and style on each flush; only
            // hasBlur is cleared.
            if (hasBlur) {
                builder.setSpan(
                        new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)),
                        start,
                        end,
                        spanFlags
                );
                hasBlur = false;
            }

            // Flags reset last, so a custom flag value covers every span of its own segment and no
            // later one.
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

        }

    }

}
