/*
 * Declares typed settings once through a builder, then keeps their live values and round-trips
 * them through a plain text file. The builder records the current section and pending comment as
 * each entry is defined, so declaration order decides the file layout, and build freezes the list.
 * Both load paths run parse, which flattens the text to section.key strings, then apply, which
 * hands each entry its raw string to convert, clamp or replace with the default. load then
 * rewrites the file through toText, so the disk copy matches the clamped values and lists every
 * declared key.
 */
package dev.rendatro.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A minimal, dependency-free config backend: typed entries with defaults and
 * range clamping, grouped into {@code push} sections, and saved as a
 * human-editable TOML-like file.
 *
 * <p>The file is a constrained TOML <em>subset</em> (sections, scalar keys,
 * {@code #} comments). It is parsed leniently: unknown or malformed lines are
 * ignored, invalid values fall back to their default before being written back
 * clamped/normalised.
 */
public final class ConfigSpec {
    /**
     * Shared empty array meaning "no comment": entries without one allocate nothing, and toText
     * loops over zero lines.
     */
    private static final String[] NO_COMMENT = new String[0];

    /**
     * Frozen copy in declaration order; toText depends on this order to group consecutive entries
     * under one section header.
     */
    private final List<Entry<?>> entries;
    /**
     * Only ever set to true; nothing resets it.
     */
    private boolean loaded;

    private ConfigSpec(List<Entry<?>> entries){this.entries=entries;}

    public static Builder builder(){return new Builder();}

    /** True once {@link #load} or {@link #loadFromText} has run at least once. */
    public boolean isLoaded(){return loaded;}

    /** Reads {@code file} (applying found values over defaults, re-clamping each) then rewrites it — normalised, plus any declared-but-missing keys added. */
    public void load(Path file)throws IOException{
        Map<String,String> raw;
        // A missing file gives an empty map, so every entry takes its default and the write below
        // creates the file.
        if(Files.exists(file))raw=parse(Files.readString(file,StandardCharsets.UTF_8));
        else raw=Map.of();
        // Every declared entry is reassigned, not only those found in the text: a key absent from
        // the file returns to its default and discards any value given earlier through set.
        apply(raw);
        Path parent=file.getParent();
        // getParent is null for a bare file name; only then is directory creation skipped.
        if(parent!=null)Files.createDirectories(parent);
        // Writing after apply normalises the file: out-of-range numbers come back clamped,
        // unreadable values as defaults, unknown keys dropped and missing ones added.
        Files.writeString(file,toText(),StandardCharsets.UTF_8);
        // Reached only if reading and writing both succeed; an IOException leaves the flag as it
        // was, though a failed write still leaves the applied values in memory.
        loaded=true;
    }

    /** Applies config text in memory (no file IO). Marks the spec {@link #isLoaded}. */
    public void loadFromText(String text){
        apply(parse(text));
        loaded=true;
    }

    private void apply(Map<String,String> raw){
        // Looks up the same section.key form that parse builds; raw keys with no matching entry
        // are ignored.
        for(Entry<?> e:entries)e.parse(raw.get(e.path()));
    }

    /** Renders every entry, its section header, and its comment block. */
    public String toText(){
        StringBuilder out=new StringBuilder();
        // Starts as null so the first entry always gets a header; entries defined before any push
        // sit in the "" section and render under "[]", which parse reads back as "" again.
        String section=null;
        for(Entry<?> e:entries){
            // A header is written whenever the section differs from the previous entry's, so a
            // section pushed twice with other sections in between gets two headers, which parse
            // merges under one prefix.
            if(!e.section.equals(section)){
                section=e.section;
                // A blank line separates sections but never precedes the first one.
                if(out.length()>0)out.append('\n');
                // The section comment comes from the first entry of the run; the builder gives
                // every entry of one push the same array.
                for(String line:e.sectionComment)out.append("# ").append(line).append('\n');
                out.append('[').append(section).append("]\n");
            }
            for(String line:e.comment)out.append("\t# ").append(line).append('\n');
            // For example key speed holding 2.5 renders as a tab, "speed = 2.5", newline.
            out.append('\t').append(e.key).append(" = ").append(e.format()).append('\n');
        }
        return out.toString();
    }

    /** Parses {@code [section]} headers and {@code key = value} lines into {@code section.key -> rawValue}. */
    private static Map<String,String> parse(String text){
        Map<String,String> values=new LinkedHashMap<>();
        // Keys before any header get the "" section, so "a = 1" at the top maps to ".a", matching
        // entries declared before push.
        String section="";
        // Accepts both LF and CRLF line endings.
        for(String rawLine:text.split("\r?\n")){
            String line=rawLine.trim();
            // Only whole-line comments are skipped; a trailing "# note" stays in the value, where
            // numbers and enums then fail and fall back to the default, and a boolean reads as
            // false.
            if(line.isEmpty()||line.startsWith("#"))continue;
            if(line.startsWith("[")&&line.endsWith("]")){
                section=line.substring(1,line.length()-1).trim();
            }else{
                // Splits at the first '=', so a value may itself contain '='.
                int eq=line.indexOf('=');
                // Drops lines with no '=' and lines whose key would be empty.
                if(eq<=0)continue;
                String key=line.substring(0,eq).trim();
                String value=line.substring(eq+1).trim();
                // A repeated key overwrites the earlier one, so the last occurrence wins.
                values.put(section+"."+key,value);
            }
        }
        return values;
    }

    /**
     * Holds one setting's default and current value; subclasses supply conversion from text,
     * optional clamping and formatting.
     */
    public abstract static class Entry<T>{
        final String section;
        final String key;
        final String[] comment;
        final String[] sectionComment;
        final T defaultValue;
        T value;

        Entry(String section,String[] sectionComment,String key,String[] comment,T defaultValue){
            this.section=section;
            this.sectionComment=sectionComment;
            this.key=key;
            this.comment=comment;
            this.defaultValue=defaultValue;
            // Starting at the default lets get return a sensible value before any load.
            this.value=defaultValue;
        }

        String path(){return section+"."+key;}

        public T get(){return value;}

        /**
         * Clamps the same way parsing does; nothing is written to disk, and a later load reapplies
         * file values over it.
         */
        public void set(T next){value=clamp(next);}

        /** Parses {@code raw}; a missing or unparsable value falls back to the default. */
        final void parse(String raw){
            // A key missing from the text resets the entry to its default.
            if(raw==null){value=defaultValue;return;}
            try{
                // For example an IntValue with range 0..10 reading "15" stores 10.
                value=clamp(fromString(raw));
            }catch(RuntimeException ex){
                value=defaultValue;
            }
        }

        abstract T fromString(String raw);

        /**
         * Identity by default; BooleanValue and EnumValue keep it.
         */
        T clamp(T parsed){return parsed;}

        abstract String format();
    }

    public static final class BooleanValue extends Entry<Boolean>{
        BooleanValue(String section,String[] sectionComment,String key,String[] comment,boolean def){super(section,sectionComment,key,comment,def);}
        /**
         * Boolean.parseBoolean never throws: anything but "true" in any case, such as "yes", reads
         * as false rather than the default.
         */
        @Override Boolean fromString(String raw){return Boolean.parseBoolean(raw);}
        @Override String format(){return value.toString();}
    }

    public static final class IntValue extends Entry<Integer>{
        private final int min,max;
        IntValue(String section,String[] sectionComment,String key,String[] comment,int def,int min,int max){super(section,sectionComment,key,comment,def);this.min=min;this.max=max;}
        @Override Integer fromString(String raw){return Integer.valueOf(raw);}
        /**
         * For range 1..5, 9 becomes 5 and -3 becomes 1.
         */
        @Override Integer clamp(Integer parsed){return Math.max(min,Math.min(max,parsed));}
        @Override String format(){return value.toString();}
    }

    public static final class DoubleValue extends Entry<Double>{
        private final double min,max;
        DoubleValue(String section,String[] sectionComment,String key,String[] comment,double def,double min,double max){super(section,sectionComment,key,comment,def);this.min=min;this.max=max;}
        /**
         * Double.valueOf also accepts forms such as "NaN"; clamp turns a NaN into the default, since
         * Math.min and Math.max would let it through.
         */
        @Override Double fromString(String raw){return Double.valueOf(raw);}
        @Override Double clamp(Double parsed){return parsed.isNaN()?defaultValue:Math.max(min,Math.min(max,parsed));}
        /** Locale-stable so the file always reads with a {@code .} decimal separator. */
        @Override String format(){return String.format(Locale.ROOT,"%s",value);}
    }

    /** Enum values are written as a quoted constant name and read back case-insensitively, quoted or not. */
    public static final class EnumValue<E extends Enum<E>> extends Entry<E>{
        private final Class<E> type;
        /**
         * getDeclaringClass rather than getClass, so constants with their own bodies still resolve
         * to the enum type.
         */
        EnumValue(String section,String[] sectionComment,String key,String[] comment,E def){super(section,sectionComment,key,comment,def);type=def.getDeclaringClass();}
        @Override E fromString(String raw){
            String name=raw;
            // Strips one matching pair of double quotes; the length check keeps a lone quote
            // character from being cut to an invalid range.
            if(name.length()>=2&&name.startsWith("\"")&&name.endsWith("\""))name=name.substring(1,name.length()-1);
            name=name.trim();
            // Scans the constants in declaration order and returns the first case-insensitive
            // match.
            for(E constant:type.getEnumConstants())if(constant.name().equalsIgnoreCase(name))return constant;
            // Throwing here makes parse fall back to the default.
            throw new IllegalArgumentException("Not a "+type.getSimpleName()+": "+raw);
        }
        /**
         * Quoted so the file holds it as a TOML-style string.
         */
        @Override String format(){return"\""+value.name()+"\"";}
    }

    /** Declares entries into sections via {@code push}/{@code pop} + {@code comment} + {@code define*}, then {@link #build}. */
    public static final class Builder{
        private final List<Entry<?>> entries=new ArrayList<>();
        /**
         * A comment waits for the next push or define and is consumed by it; calling comment twice
         * in a row keeps only the second.
         */
        private String[] pending=NO_COMMENT;
        /**
         * Entries defined before any push belong to the "" section.
         */
        private String section="";
        private String[] sectionComment=NO_COMMENT;

        public Builder comment(String... lines){pending=lines;return this;}

        /**
         * A comment set just before push becomes the section's header comment, not the first key's
         * comment.
         */
        public Builder push(String name){section=name;sectionComment=takeComment();return this;}

        /**
         * There is no stack: push inside push replaces the section, and pop always returns to ""
         * rather than to the outer section.
         */
        public Builder pop(){section="";sectionComment=NO_COMMENT;return this;}

        public BooleanValue define(String key,boolean def){return add(new BooleanValue(section,sectionComment,key,takeComment(),def));}

        public IntValue defineInRange(String key,int def,int min,int max){return add(new IntValue(section,sectionComment,key,takeComment(),def,min,max));}

        public DoubleValue defineInRange(String key,double def,double min,double max){return add(new DoubleValue(section,sectionComment,key,takeComment(),def,min,max));}

        /** The accepted values are appended to the comment automatically. */
        public <E extends Enum<E>> EnumValue<E> defineEnum(String key,E def){
            String[] comment=takeComment();
            StringBuilder allowed=new StringBuilder("Allowed Values: ");
            E[] constants=def.getDeclaringClass().getEnumConstants();
            for(int i=0;i<constants.length;i++)allowed.append(i==0?"":", ").append(constants[i].name());
            // Copies into a new, longer array so the caller's varargs array is not changed; for
            // example comment("Mode") on an enum with SLOW and FAST yields "Mode" and "Allowed
            // Values: SLOW, FAST".
            comment=Arrays.copyOf(comment,comment.length+1);
            comment[comment.length-1]=allowed.toString();
            return add(new EnumValue<E>(section,sectionComment,key,comment,def));
        }

        /**
         * List.copyOf snapshots the list, so later define calls on this builder do not reach the
         * built spec, though the entry objects themselves are shared.
         */
        public ConfigSpec build(){return new ConfigSpec(List.copyOf(entries));}

        /**
         * Returns the concrete entry type so callers keep a typed handle for get and set.
         */
        private<T extends Entry<?>> T add(T entry){entries.add(entry);return entry;}

        /**
         * Hands over the pending comment and clears it, so one comment attaches to exactly one
         * item.
         */
        private String[] takeComment(){String[] c=pending;pending=NO_COMMENT;return c;}
    }
}
