/*
 * Builds the client settings screen as two columns of buttons under three headed sections, with
 * logbook and done buttons pinned to the bottom. Layout depends on window height: method_25426
 * decides once whether the standard or the compact row and section spacing fits. It stores that
 * choice in rowStep and sectionStep, which section() and the row advances then read. Toggles and
 * sliders write straight into the FPConfig.Client values, and method_25419 saves those settings
 * before returning to the parent. The setting widgets appear only when the client config is
 * loaded.
 */
package dev.rendatro.client.screen;

import dev.rendatro.FPConfig;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;
import net.minecraft.class_7842;
import net.minecraft.class_7919;

/**
 * The rendatro client settings screen: grouped toggles and sliders, with the jump logbook
 * one click away.
 */
public final class SettingsScreen extends class_437 {
    private static final String KEY = "options.rendatro.";
    private static final int WIDTH = 150;
    private static final int HEIGHT = 20;
    private static final int ROW = 24;
    /**
     * Extra height a section header adds before its first row; the compact value is 12.
     */
    private static final int SECTION = 14;
    private static final int COMPACT_ROW = 22;
    private static final int COMPACT_SECTION = 12;
    private static final int SECTION_COLOUR = 0xA0A0A0;

    private final class_437 parent;
    /**
     * Set on each method_25426 call before any row is placed; section() and the row advances
     * depend on it being current.
     */
    private int rowStep = ROW;
    private int sectionStep = SECTION;

    public SettingsScreen(class_437 parent) {
        super(class_2561.method_43471(KEY + "title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int left = this.field_22789 / 2 - WIDTH - 5;
        int right = this.field_22789 / 2 + 5;
        int top = Math.max(28, this.field_22790 / 6 - 12);

        // three section headers and seven rows of buttons
        int settingRows = 7;
        // The standard layout is used only if headers and rows end above the bottom buttons. At
        // height 240, top is 28 and 28+42+168=238 > 213, so the layout is compact. At height 360,
        // top is 48 and 258 ≤ 333, so it is standard.
        boolean compact = top + 3 * SECTION + settingRows * ROW > this.field_22790 - 27;
        this.rowStep = compact ? COMPACT_ROW : ROW;
        this.sectionStep = compact ? COMPACT_SECTION : SECTION;
        // Compact layout starts at a fixed 22, just under the title at y=12, instead of the
        // height-based top.
        int y = compact ? 22 : top;
        int bottom = this.field_22790 - (compact ? 25 : 27);
        this.method_37063(new class_7842(
                0, 12, this.field_22789, 9, this.field_22785, this.field_22793).method_48597());

        if (FPConfig.clientLoaded()) {
            FPConfig.Client c = FPConfig.client();
            y = this.section(y, "section.inventory");
            // The cycling button offers every GearButtonMode value. Its text and tooltip keys come
            // from modeKey, so each new enum constant needs matching translation entries.
            this.method_37063(class_5676.method_32606((FPConfig.GearButtonMode m) ->
                            class_2561.method_43471(modeKey(m)))
                    .method_32624(FPConfig.GearButtonMode.values())
                    .method_32619(c.gearButton.get())
                    .method_32618(m -> class_7919.method_47407(class_2561.method_43471(modeKey(m) + ".tooltip")))
                    .method_32617(left, y, WIDTH, HEIGHT, class_2561.method_43471(KEY + "gear_button"),
                            (b, m) -> c.gearButton.set(m)));
            // The position screen is opened with this screen as its argument.
            this.method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "gear_button.position"),
                            b -> this.field_22787.method_1507(new GearButtonPositionScreen(this)))
                    .method_46434(right, y, WIDTH, HEIGHT)
                    .method_46436(class_7919.method_47407(class_2561.method_43471(KEY + "gear_button.position.tooltip")))
                    .method_46431());
            y += this.rowStep;

            y = this.section(y, "section.hud");
            this.toggle(left, y, "pose_readout", c.poseHud::get, c.poseHud::set);
            this.toggle(right, y, "speed_readout", c.speedReadout::get, c.speedReadout::set);
            y += this.rowStep;

            this.toggle(left, y, "altitude_readout", c.altitudeReadout::get, c.altitudeReadout::set);
            this.toggle(right, y, "altimeter_audible", c.altimeterAudible::get, c.altimeterAudible::set);
            y += this.rowStep;

            this.toggle(left, y, "no_chute_message", c.noChuteMessage::get, c.noChuteMessage::set);
            this.toggle(right, y, "jump_summary", c.jumpSummary::get, c.jumpSummary::set);
            y += this.rowStep;

            y = this.section(y, "section.wind");
            this.toggle(left, y, "wind_effect", c.windEffect::get, c.windEffect::set);
            // Wind intensity and volume use max 2.0, so their sliders run from 0% to 200%.
            this.percent(right, y, "wind_intensity", c.windIntensity.get(), 2.0, c.windIntensity::set);
            y += this.rowStep;

            this.toggle(left, y, "wind_particles", c.windParticles::get, c.windParticles::set);
            this.percent(right, y, "wind_volume", c.windVolume.get(), 2.0, c.windVolume::set);
            y += this.rowStep;

            this.toggle(left, y, "camera_shake", c.cameraShake::get, c.cameraShake::set);
            this.toggle(right, y, "fov_effect", c.fovEffect::get, c.fovEffect::set);
        }

        // The bottom buttons use the bottom computed above, not y, so they stay pinned whether or
        // not the setting rows were added.
        this.method_37063(class_4185.method_46430(class_2561.method_43471(KEY + "logbook"),
                        b -> this.field_22787.method_1507(new LogbookScreen(this)))
                .method_46434(this.field_22789 / 2 - WIDTH - 5, bottom, WIDTH, HEIGHT)
                .method_46436(class_7919.method_47407(class_2561.method_43471(KEY + "logbook.tooltip")))
                .method_46431());
        this.method_37063(class_4185.method_46430(class_5244.field_24334, b -> this.method_25419())
                .method_46434(this.field_22789 / 2 + 5, bottom, WIDTH, HEIGHT)
                .method_46431());
    }

    @Override
    public void method_25419() {
        FPConfig.saveClientSettings();
        this.field_22787.method_1507(this.parent);
    }

    /**
     * Adds a full-width header two pixels below y and returns the y for the first row under it,
     * advanced by the current sectionStep.
     */
    private int section(int y, String key) {
        this.method_37063(new class_7842(
                        0, y + 2, this.field_22789, 9, class_2561.method_43471(KEY + key), this.field_22793)
                .method_46438(SECTION_COLOUR).method_48597());
        return y + this.sectionStep;
    }

    /**
     * The tooltip key is the label key plus ".tooltip", so every toggle needs both translation
     * entries.
     */
    private void toggle(int x, int y, String key, Supplier<Boolean> get, Consumer<Boolean> set) {
        this.method_37063(class_5676.method_32613(get.get())
                .method_32618(v -> class_7919.method_47407(class_2561.method_43471(KEY + key + ".tooltip")))
                .method_32617(x, y, WIDTH, HEIGHT, class_2561.method_43471(KEY + key), (b, v) -> set.accept(v)));
    }

    /** A 0 to `max` percentage slider that writes back through `set`, snapped to 5% steps. */
    private void percent(int x, int y, String key, double current, double max, Consumer<Double> set) {
        PercentSlider slider = new PercentSlider(x, y, class_2561.method_43471(KEY + key), current, max, set);
        slider.method_47400(class_7919.method_47407(class_2561.method_43471(KEY + key + ".tooltip")));
        this.method_37063(slider);
    }

    private static String modeKey(FPConfig.GearButtonMode mode) {
        // Locale.ROOT keeps the lowercasing independent of the default locale, so key lookups
        // don't change with system language.
        return KEY + "gear_button." + mode.name().toLowerCase(Locale.ROOT);
    }

    /** 0 to max shown as a percentage in 5% steps; the value written back is the value displayed. */
    private static final class PercentSlider extends class_357 {
        private final class_2561 label;
        private final double max;
        private final Consumer<Double> set;

        PercentSlider(int x, int y, class_2561 label, double current, double max, Consumer<Double> set) {
            // The starting position is current divided by max, bounded to 0.0 and 1.0. A stored
            // 1.5 with max 2.0 starts at 0.75.
            super(x, y, WIDTH, HEIGHT, class_2561.method_43473(), class_3532.method_15350(current / max, 0.0, 1.0));
            this.label = label;
            this.max = max;
            this.set = set;
            // Called once here so the label shows the starting value before any drag.
            this.method_25346();
        }

        private double stepped() {
            // Rounds to the nearest 0.05 of the scaled value. A position of 0.37 with max 2.0
            // gives 0.37*2*20=14.8, which rounds to 15 and yields 0.75.
            return Math.round(this.field_22753 * this.max * 20.0) / 20.0;
        }

        @Override
        protected void method_25346() {
            // Shows the stepped value times 100, so the 0.75 from stepped() reads as 75.
            this.method_25355(class_2561.method_43469("options.percent_value",
                    this.label, (int) Math.round(this.stepped() * 100.0)));
        }

        @Override
        protected void method_25344() {
            // Writes the same stepped value the label shows, never the raw slider position.
            this.set.accept(this.stepped());
        }
    }
}
