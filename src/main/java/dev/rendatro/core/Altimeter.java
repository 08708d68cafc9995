/*
 * Turns a falling player's height and descent speed into an alarm tone, one call per tick. Each
 * tick, ticksToDecision steps a gravity-and-drag model forward until the remaining height is no
 * more than decisionAltitude, the distance the fall would still cover if the canopy were pulled
 * now. classify maps the resulting seconds to a severity. tick keeps state across calls: an arming
 * latch, the worst alarm already sounded, and a pattern clock that tone reads to spread beeps over
 * several ticks. A tick without a fall resets everything, while an open canopy silences the alarms
 * and, once gone again, lets them call anew.
 */
package dev.rendatro.core;

/**
 * Predictive altimeter: casts the fall forward — free fall until the decision
 * altitude, then the canopy — to estimate seconds until the canopy must be
 * pulled, and warns call by call: BREAK OFF, then PULL, then a continuous
 * warble (HARD DECK) once even an immediate pull comes too late.
 */
public final class Altimeter {
    /** Ticks of free fall simulated before the canopy starts opening. */
    public static final int PULL_DELAY_TICKS=3;

    /** Prediction horizon: beyond this the cast reads as "high". */
    public static final int HORIZON_TICKS=600;

    /** Minimum seconds left before a packed canopy arms the alarms. */
    public static final double ARM_SECONDS=2.0;

    /**
     * Ordered by severity; tick compares ordinals, so the declaration order must stay as is.
     */
    public enum Alarm{
        /** Nothing worth a call. */
        CLEAR,
        /** Break-off call: within the break-off time. */
        BREAK_OFF,
        /** PULL call: within the pull time. */
        PULL,
        /** Already at or below the decision altitude. */
        HARD_DECK;
    }

    /**
     * This tick's classification, kept apart from the pattern actually playing.
     */
    private Alarm alarm=Alarm.CLEAR;

    /** Most severe alarm already sounded since the canopy was last out. */
    private Alarm sounded=Alarm.CLEAR;

    /**
     * The pattern tone is playing; it can outlive the alarm that started it until its cycle ends.
     */
    private Alarm pattern=Alarm.CLEAR;

    /** Ticks since the current pattern started (the pattern clock). */
    private int patternTick;

    private double height=Double.NaN;

    private double secondsLeft=Double.POSITIVE_INFINITY;

    /** Set once a packed fall has had more than {@link #armSeconds} left; cleared by {@link #reset}. */
    private boolean armed;

    /**
     * Set while under canopy; on the next tick without it the sounded alarms
     * are forgotten so they can call again.
     */
    private boolean canopyWasOut;

    /**
     * Advances one tick.
     *
     * @param falling     a fall is in progress.
     * @param packed      a canopy is packed and available to pull.
     * @param underCanopy the canopy is already out.
     * @param height      blocks above the ground below, or NaN when unknown.
     * @param descent     downward speed, blocks/tick.
     * @param profile     the pose profile the fall is presumed to fly.
     * @param tuning      the alarm thresholds and canopy parameters.
     * @return the alarm tone pitch for this tick, or 0 for silence.
     */
    public float tick(boolean falling,boolean packed,boolean underCanopy,double height,double descent,PoseProfile profile,FallTuning tuning){
        // Ending a fall also clears the arming, so each new fall has to arm again.
        if(!falling){
            reset();
            return 0f;
        }
        this.height=height;
        // sounded is kept while under canopy; it is only forgotten on the first tick after the
        // canopy is gone.
        if(underCanopy){
            canopyWasOut=true;
            alarm=Alarm.CLEAR;
            pattern=Alarm.CLEAR;
            secondsLeft=Double.POSITIVE_INFINITY;
            return 0f;
        }
        if(canopyWasOut){
            // The canopy is gone again: the alarms are news again.
            canopyWasOut=false;
            sounded=Alarm.CLEAR;
        }
        // An unknown height counts as infinite time left, which is above armSeconds, so a packed
        // fall can still arm here.
        if(Double.isNaN(height)){
            secondsLeft=Double.POSITIVE_INFINITY;
            alarm=Alarm.CLEAR;
        }else{
            int ticks=ticksToDecision(height,descent,profile,tuning);
            // 20 ticks per second: 50 ticks reads as 2.5 s, and 600 or more as infinity.
            secondsLeft=ticks>=HORIZON_TICKS?Double.POSITIVE_INFINITY:ticks/20.0;
            alarm=classify(secondsLeft,tuning);
        }
        // Arm only when packed and with enough time left; a low drop never sounds.
        if(packed&&secondsLeft>armSeconds(tuning))armed=true;
        // Losing the packed canopy silences the tone, but armed stays set.
        if(!effectivelyArmed(packed)){
            pattern=Alarm.CLEAR;
            return 0f;
        }
        // Calls only on escalation: after BREAK_OFF then PULL the pattern restarts, but dropping
        // back to BREAK_OFF calls nothing because sounded stays at PULL.
        if(alarm.ordinal()>sounded.ordinal()){
            // A freshly-crossed alarm always calls, even over a gentler one still playing.
            sounded=alarm;
            pattern=alarm;
            patternTick=0;
        }else if(alarm==Alarm.HARD_DECK&&pattern!=Alarm.HARD_DECK){
            // Re-entering the hard deck restarts the warble.
            pattern=Alarm.HARD_DECK;
            patternTick=0;
        }
        // The warble stops on the tick the alarm leaves the deck, while PULL and BREAK_OFF
        // patterns play to the end.
        if(pattern==Alarm.HARD_DECK&&alarm!=Alarm.HARD_DECK)pattern=Alarm.CLEAR;
        return tone();
    }

    /** The alarms sound only while armed and still packed. */
    private boolean effectivelyArmed(boolean packed){
        return armed&&packed;
    }

    private float tone(){
        // Post-increment, so a new pattern's first tick plays t = 0.
        int t=patternTick++;
        return switch(pattern){
            case PULL->{
                // Beeps on every even tick up to tick 6.
                if(t>6)pattern=Alarm.CLEAR;
                yield t%2==0&&t<=6?1.12f:0f;
            }
            case BREAK_OFF->{
                // Two chimes, at tick 0 and tick 4.
                if(t>4)pattern=Alarm.CLEAR;
                yield t==0||t==4?0.84f:0f;
            }
            case HARD_DECK->{
                // Two-tone warble, held until the alarm leaves the hard deck.
                if(t%2!=0)yield 0f;
                yield t/2%2==0?1.5f:1.32f;
            }
            // patternTick keeps counting while CLEAR, but any new pattern resets it to 0.
            default->0f;
        };
    }

    /**
     * Called by tick whenever no fall is in progress; callers may also use it directly.
     */
    public void reset(){
        armed=false;
        canopyWasOut=false;
        alarm=Alarm.CLEAR;
        sounded=Alarm.CLEAR;
        pattern=Alarm.CLEAR;
        patternTick=0;
        height=Double.NaN;
        secondsLeft=Double.POSITIVE_INFINITY;
    }

    /** The most recent height-above-ground reading, or NaN. */
    public double height(){
        return height;
    }

    /** The most recent time-to-decision estimate, or +infinity beyond the horizon. */
    public double secondsLeft(){
        return secondsLeft;
    }

    public boolean armed(){
        return armed;
    }

    /** The alarm level of the most recent reading. */
    public Alarm alarm(){
        return alarm;
    }

    /** Seconds left required to arm: the pull time, but at least {@link #ARM_SECONDS}. */
    public static double armSeconds(FallTuning tuning){
        // A pull time of 1.0 gives 2.0 and 3.5 gives 3.5; tick needs strictly more than this to
        // arm.
        return Math.max(ARM_SECONDS,tuning.altimeterPullSeconds);
    }

    /** Severity for a seconds-left reading (boundaries are inclusive). */
    public static Alarm classify(double secondsLeft,FallTuning tuning){
        // Checked in this order, so if the break-off time is not above the pull time, BREAK_OFF is
        // never returned.
        if(secondsLeft<=0)return Alarm.HARD_DECK;
        if(secondsLeft<=tuning.altimeterPullSeconds)return Alarm.PULL;
        if(secondsLeft<=tuning.altimeterBreakOffSeconds)return Alarm.BREAK_OFF;
        return Alarm.CLEAR;
    }

    /**
     * Ticks until the simulated fall reaches the decision altitude.
     *
     * @return at most {@link #HORIZON_TICKS}.
     */
    public static int ticksToDecision(double height,double descent,PoseProfile profile,FallTuning tuning){
        // y is vertical velocity with up positive, so descent is negated and upward motion starts
        // the cast at zero.
        double y=-Math.max(0.0d,descent);
        double h=height;
        for(int t=0;t<HORIZON_TICKS;t++){
            // The decision altitude is recomputed from the predicted speed each step, since a
            // faster fall needs more height to slow; a fall already at or below it returns 0.
            if(h<=decisionAltitude(-y,profile,tuning))return t;
            // Height moves by the current velocity before the velocity is stepped.
            h+=y;
            y=step(y,profile);
        }
        return HORIZON_TICKS;
    }

    /**
     * Predicted distance fallen from now until the canopy has slowed the fall
     * to a safe impact speed.
     *
     * @param descent downward speed, blocks/tick.
     * @return the decision altitude in blocks.
     */
    public static double decisionAltitude(double descent,PoseProfile pose,FallTuning tuning){
        // Upward motion counts as no descent.
        double y=-Math.max(0.0d,descent);
        // The first PULL_DELAY_TICKS steps fly the current pose, the delay before the canopy starts
        // opening.
        double fallen=0.0d;
        for(int i=0;i<PULL_DELAY_TICKS;i++){
            // Stops as soon as the speed is safe; a descent already at or below safeImpactSpeed
            // returns 0.
            if(-y<=tuning.safeImpactSpeed)return fallen;
            fallen-=y;
            y=step(y,pose);
        }
        PoseProfile canopy=tuning.parachuteProfile();
        // At least 1, so a zero or negative setting still gives one canopy step and no division by
        // zero below.
        int deployTicks=Math.max(1,tuning.parachuteDeployTicks);
        // With 4 deploy ticks, left = 3, 2, 1 blend at smoothStep of 0.25, 0.5 and 0.75, and left
        // = 0 flies the pure canopy profile.
        for(int left=deployTicks-1;left>=0;left--){
            if(-y<=tuning.safeImpactSpeed)return fallen;
            fallen-=y;
            PoseProfile profile=left>0
                    ?PoseProfile.blend(pose,canopy,FallMath.smoothStep(1.0d-(double)left/deployTicks))
                    :canopy;
            y=step(y,profile);
        }
        // A fall still faster than safe after the deploy steps flies the pure canopy on until it
        // is safe, for at most HORIZON_TICKS steps in case the canopy never gets there.
        for(int t=0;t<HORIZON_TICKS&&-y>tuning.safeImpactSpeed;t++){
            fallen-=y;
            y=step(y,canopy);
        }
        return fallen;
    }

    private static double step(double y,PoseProfile profile){
        // Gravity is added before drag scales the whole velocity: y = -1, gravity 0.08, drag 0.02
        // gives -1.08 × 0.98 = -1.0584.
        return(y-profile.gravity)*(1.0d-profile.verticalDrag);
    }
}
