/*
 * Carries the server's config text as one string. The no-argument constructor snapshots
 * FPConfig.serverText() at build time, and the buffer constructor rebuilds the string on the
 * receiving side.
 */
package dev.rendatro.net;

import dev.rendatro.FPConfig;
import dev.rendatro.RendaTro;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Server -> client: sends the server's config text. */
public final class ClientboundConfigPacket implements class_8710 {
    public static final class_8710.class_9154<ClientboundConfigPacket> TYPE =
            new class_8710.class_9154<>(RendaTro.id("config"));

    public static final class_9139<class_2540, ClientboundConfigPacket> CODEC =
            class_9139.method_56437((p, buf) -> p.encode(buf), ClientboundConfigPacket::new);

    /**
     * The same cap is used for writing and reading, so any text the writer accepts, the reader
     * accepts too.
     */
    private static final int MAX_LENGTH = 65536;

    public final String toml;

    /** Snapshots the server config text. */
    public ClientboundConfigPacket() {
        this(FPConfig.serverText());
    }

    private ClientboundConfigPacket(String toml) {
        this.toml = toml;
    }

    public ClientboundConfigPacket(class_2540 buf) {
        this.toml = buf.method_10800(MAX_LENGTH);
    }

    public void encode(class_2540 buf) {
        buf.method_10788(toml, MAX_LENGTH);
    }

    @Override
    public class_8710.class_9154<ClientboundConfigPacket> method_56479() {
        return TYPE;
    }
}
