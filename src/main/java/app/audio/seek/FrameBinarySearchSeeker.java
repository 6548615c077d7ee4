/*
 * Locates a target sample in a FLAC-style stream by binary search over byte positions, treating
 * the sample number in each frame header as the timestamp. The constructor takes the duration,
 * total samples and frame sizes from the stream metadata and passes them to the base seeker,
 * together with the caller's floor and ceiling positions, a derived average frame size and a
 * minimum step. During the search the base seeker calls SyncMarkerSearcher, which scans forward
 * byte by byte for a sync marker whose header validates. The frame's sample number lands in a
 * holder that the searcher reuses on every call.
 */
package app.audio.seek;

import java.io.IOException;
import java.util.Objects;

import extractor.BinarySearchSeeker;
import extractor.DefaultExtractorInput;
import extractor.FlacFrameReader;
import extractor.FlacStreamMetadata;

import lambdas.DispatchingLambda;

import util.ParsableByteArray;

public final class FrameBinarySearchSeeker extends BinarySearchSeeker {
    
    public FrameBinarySearchSeeker(FlacStreamMetadata streamMetadata, int expectedSyncBytes, long floorTimePosition, long ceilingTimePosition) {
        // The average-frame-size argument is the midpoint of the min and max frame sizes plus one
        // when the max is known, e.g. 100 and 300 give 201. Otherwise it is a size estimated from
        // the block size, using 4096 samples unless min and max block sizes are equal and
        // positive: 4096 samples, 2 channels and 16 bits give 4096*2*16/8+64 = 16448. The last
        // argument never goes below 6 bytes.
        super(new DispatchingLambda(Objects.requireNonNull(streamMetadata), 5),
                new SyncMarkerSearcher(streamMetadata, expectedSyncBytes),
                streamMetadata.getDurationUs(),
                streamMetadata.totalSamples,
                floorTimePosition,
                ceilingTimePosition,
              (streamMetadata.maxFrameSize > 0) ? (streamMetadata.minFrameSize + (long) streamMetadata.maxFrameSize) / 2 + 1 : (((streamMetadata.minBlockSizeSamples == streamMetadata.maxBlockSizeSamples) && (streamMetadata.minBlockSizeSamples > 0)) ? streamMetadata.minBlockSizeSamples : 4096L) * streamMetadata.channels * streamMetadata.bitsPerSample / 8 + 64,
                Math.max(6, streamMetadata.minFrameSize));
    }
    
    /**
     * Keeps one SampleNumberHolder for its whole life, and every successful header check
     * overwrites it, so one instance must not serve two searches at the same time.
     */
    public static final class SyncMarkerSearcher implements BinarySearchSeeker.TimestampSeeker {
        public final FlacStreamMetadata input;
        public final int syncMarker;
        public final FlacFrameReader.SampleNumberHolder state;
        
        public SyncMarkerSearcher(FlacStreamMetadata input,
                int syncMarker) {
            this.input = input;
            this.syncMarker = syncMarker;
            this.state = new FlacFrameReader.SampleNumberHolder();
        }
        
        /**
         * The first findNextFrame gives the first frame's sample number in position and leaves the
         * peek at that frame's byte offset, which is kept in timeUs. Example with target 5000:
         * frames at samples 4096 and 8192 return targetFound at the first frame's offset. Frames
         * at 4096 and 4608 return -2 with the second frame's sample and offset. A first frame at
         * 6144 returns -1 with that sample and the starting read position.
         */
        @Override
        public final BinarySearchSeeker.TimestampSearchResult searchForTimestamp(DefaultExtractorInput input, final long targetSampleIndex) throws IOException {
            final long initialPosition = input.position;
            final long position = this.findNextFrame(input);
            final long timeUs = input.getPeekPosition();
            // findNextFrame leaves the peek at the start of the frame it found, so without this
            // skip the second search would find the same frame again.
            input.advancePeekPosition(Math.max(6, this.input.minFrameSize), false);
            final long nextFrameTimeUs = this.findNextFrame(input);
            final long nextFrameTimeUs2 = input.getPeekPosition();
            if (position <= targetSampleIndex && nextFrameTimeUs > targetSampleIndex) {
                return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(timeUs);
            } else if (nextFrameTimeUs <= targetSampleIndex) {
                return new BinarySearchSeeker.TimestampSearchResult(-2, nextFrameTimeUs, nextFrameTimeUs2);
            }
            return new BinarySearchSeeker.TimestampSearchResult(-1, position, initialPosition);
        }
        
        @Override
        public final void onSeekFinished() {
        // Do nothing.
        }
        
        /**
         * Returns the sample number of the first valid frame at or after the peek position and
         * leaves the peek on that frame's first byte. It never examines a candidate within 6 bytes
         * of the stream end.
         */
        public final long findNextFrame(DefaultExtractorInput input) throws IOException {
            while (input.getPeekPosition() < input.streamLength - 6) {
                final long frameStart = input.getPeekPosition();
                byte[] syncBytes = new byte[2];
                // Both sync bytes are combined big-endian, e.g. bytes 0xAB 0xCD become 0xABCD, and
                // compared with syncMarker.
                input.peekFully(syncBytes, 0, 2, false);
                final boolean foundSyncWord;
                if (((syncBytes[0] & 0xff) << 8 | syncBytes[1] & 0xff) == this.syncMarker) {
                    ParsableByteArray header = new ParsableByteArray(16);
                    System.arraycopy(syncBytes, 0, header.data, 0, 2);
                    byte[] headerData = header.data;
                    // Peek the rest of the frame header after the two sync bytes.
                    int peeked;
                    int count;
                    // Accumulates the returned counts until 14 bytes are gathered or -1 arrives,
                    // so a header cut short by the stream end still gets checked with fewer bytes.
                    for (peeked = 0; peeked < 14; peeked += count) {
                        count = input.m(2 + peeked, 14 - peeked, headerData);
                        if (count == -1) {
                            break;
                        }
                    }
                    header.setLimit(peeked);
                    // Rewind the peek position to where this candidate frame started.
                    input.peekBufferPosition = 0;
                    input.advancePeekPosition((int) (frameStart - input.position), false);
                    foundSyncWord = FlacFrameReader.checkAndReadFrameHeader(header, this.input, this.syncMarker, this.state);
                } else {
                    // Rewinds after a failed match as well, so the one-byte advance below steps to
                    // frameStart + 1 and no byte is skipped.
                    input.peekBufferPosition = 0;
                    input.advancePeekPosition((int) (frameStart - input.position), false);
                    foundSyncWord = false;
                }
                if (foundSyncWord) {
                    break;
                }
                input.advancePeekPosition(1, false);
            }
            // Leaving the loop before the limit means a header validated, so the holder holds that
            // frame's sample number.
            if (input.getPeekPosition() < input.streamLength - 6) {
                return this.state.sampleNumber;
            }
            // No frame before the limit, or a stream under 6 bytes: the peek moves to the stream
            // end and totalSamples is reported as the sample number there.
            input.advancePeekPosition((int) (input.streamLength - input.getPeekPosition()), false);
            return this.input.totalSamples;
        }
    }
}
