// Stand-in for FTB Chunks' claim events. A BEFORE_ event stops at the first listener that
// interrupts and gives back its result; an AFTER_ event calls every listener.
package dev.ftb.mods.ftbchunks.api.event;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.Event;
import dev.ftb.mods.ftbchunks.api.ClaimResult;
import dev.ftb.mods.ftbchunks.api.ClaimedChunk;
import net.minecraft.commands.CommandSourceStack;

public interface ClaimedChunkEvent {
    Event<Before> BEFORE_CLAIM = before();
    Event<After> AFTER_CLAIM = after();
    Event<Before> BEFORE_UNCLAIM = before();
    Event<After> AFTER_UNCLAIM = after();
    Event<Before> BEFORE_LOAD = before();
    Event<After> AFTER_LOAD = after();
    Event<Before> BEFORE_UNLOAD = before();
    Event<After> AFTER_UNLOAD = after();

    interface Before {
        CompoundEventResult<ClaimResult> before(CommandSourceStack source, ClaimedChunk chunk);
    }

    interface After {
        void after(CommandSourceStack source, ClaimedChunk chunk);
    }

    private static Event<Before> before() {
        return new Event<>(listeners -> (source, chunk) -> {
            for (Before listener : listeners) {
                CompoundEventResult<ClaimResult> result = listener.before(source, chunk);
                if (result.isInterrupted()) {
                    return result;
                }
            }
            return CompoundEventResult.pass();
        });
    }

    private static Event<After> after() {
        return new Event<>(listeners -> (source, chunk) -> listeners.forEach(listener -> listener.after(source, chunk)));
    }
}
