/*
 * Records microphone audio to a file as AAC, with an ADTS header in front of each frame.
 * Construction builds a capture thread and an encoder thread that share a queue of up to 1024 PCM
 * chunks. The capture thread reads 16-bit mono 44100 Hz samples and queues each non-empty chunk.
 * The encoder thread takes chunks, feeds them to a MediaCodec AAC encoder and appends each encoded
 * frame to the file at audioFilePath. startRecord starts both threads and stopRecord clears their
 * loop flags, after which each thread releases its own recorder, or its codec and file.
 */
package com.teldatia.framework.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 描述：录音管理类
 */
public class AudioRecordManager {

    /**
     * Capture side: reads PCM from the microphone on its own thread and fills the shared queue.
     */
    private AudioRecorder mAudioRecorder;
    /**
     * Encode side: drains the shared queue into the AAC encoder and the output file.
     */
    private AudioEncorder mAudioEncorder;

    private String tag = "AudioRecordManager";
    private String audioFilePath;
    /**
     * The capture format is 44100 Hz, one channel and 2 bytes per sample, so one second of PCM is
     * 88200 bytes; the encoder format and the ADTS header use the same rate and channel count.
     */
    private final int sampleRateInHz = 44100;
    private final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private ArrayBlockingQueue queue;

    public AudioRecordManager(String audioFilePath) {

        this.audioFilePath = audioFilePath;

        // With 1024 slots, put blocks the capture thread only once the encoder is that many chunks
        // behind.
        queue = new ArrayBlockingQueue(1024);

        // Both constructors do their setup here on the caller's thread, so the AudioRecord and the
        // codec exist before startRecord.
        mAudioRecorder = new AudioRecorder();

        mAudioEncorder = new AudioEncorder();

    }

    /*
     * 开始录音
     */
    public void startRecord() {

        // A Thread can be started only once, so an instance records once; a second startRecord
        // throws IllegalThreadStateException.
        mAudioRecorder.start();

        mAudioEncorder.start();
    }

    /*
    * 结束录音
    * */
    public void stopRecord() {
        // Only clears the loop flags; each thread leaves its loop at its next check and releases
        // its own resources.
        mAudioRecorder.stopRecording();
        mAudioEncorder.stopEncording();
    }

    /*AudioRecord 采集*/
    public class AudioRecorder extends Thread {

        /**
         * run opens the microphone and loops until isRecording is cleared, then releases the
         * AudioRecord on this thread.
         */
        private AudioRecord mAudioRecord;

        private int minBufferSize;

        /**
         * volatile because stopRecording writes it from another thread while the capture loop
         * reads it on every pass.
         */
        private volatile boolean isRecording = true;


        public AudioRecorder() {
            initRecorder();
        }

        @Override
        public void run() {
            super.run();
            startRecording();
        }

        /*初始化录音器*/
        public void initRecorder() {

            // Twice the platform minimum; the same size is used for each queued chunk and, times
            // four, for the encoder's maximum input size.
            minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat) * 2;
            /* 参数一：音源设置-麦克风
             * 参数二：采样率一般我们用到的都是44100
             * 参数三：设置音道单声道和双声道
             * 参数四：返回的音频数据的格式，这里的16比特表示一个采样点，每个采样点用两个字节去存储
             * 参数五：采集的缓存大小，最小缓存大小
             */
            mAudioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    sampleRateInHz,
                    channelConfig,
                    audioFormat,
                    minBufferSize);
            //判断AudioRecord是否正常初始化了
            if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {

            } else {

                // A failed init leaves isRecording false, and startRecording then shuts both
                // threads down instead of capturing.
                isRecording = false;
            }

        }

        /*录音结束，释放录音对象*/
        public void release() {

            // stop is called only on an initialized recorder, while release runs whenever the
            // object exists.
            if (mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {

                mAudioRecord.stop();
            }

            if (mAudioRecord != null) {
                mAudioRecord.release();
            }

        }

        /*开始采集*/
        public void startRecording() {

            // With no working recorder no chunk will ever be queued, so the encoder is stopped and
            // interrupted to break it out of a blocking queue.take.
            if (mAudioRecord == null || mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                mAudioEncorder.stopEncording();
                mAudioEncorder.interrupt();
                release();
                return;
            }

            mAudioRecord.startRecording();

            while (isRecording) {

                long start = System.currentTimeMillis();
                AudioData audio = new AudioData();
                // A new direct buffer for each chunk, since the previous chunk may still be
                // waiting in the queue.
                audio.buffer = ByteBuffer.allocateDirect(minBufferSize);
                // size is the number of bytes read, or a negative error code from AudioRecord;
                // only positive counts are queued.
                audio.size = mAudioRecord.read(audio.buffer, minBufferSize);

                try {
                    if (queue != null && audio.size > 0) {
                        queue.put(audio);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                long end = System.currentTimeMillis() - start;
                Log.i(tag, "录制耗时-毫秒==" + end);

            }

            // Reached only after isRecording is cleared, so the AudioRecord is stopped and
            // released on the capture thread.
            release();
        }

        /*停止采集*/
        public void stopRecording() {

            isRecording = false;
        }
    }


    /*MediaCodec 编码 AAC*/
    public class AudioEncorder extends Thread {

        /**
         * created and configured for AAC LC at construction; run starts the codec, opens the
         * output file and loops until stopEncording.
         */
        private MediaCodec mEncorder;
        private OutputStream mFileStream;
        private volatile Boolean isEncording = false;
        private int minBufferSize;

        public AudioEncorder() {
            isEncording = true;
            initEncorder();
        }

        @RequiresApi(api = 21)
        @Override
        public void run() {
            super.run();
            startEncording();
        }

        /*初始化编码器*/
        private void initEncorder() {

            minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat) * 2;

            try {
                // 需要编码aac
                mEncorder = MediaCodec.createEncoderByType("audio/mp4a-latm");

            } catch (Exception e) {
                e.printStackTrace();
                // On failure mEncorder stays null, and startEncording then stops the recorder and
                // returns.
                return;
            }

            // 已经得到了编码aac的编码器mEncorder// 还需要通过一个音频格式对象 曾经说过MediaFormat// 具体配置它的编码
            MediaFormat mediaFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRateInHz, 1);
            mediaFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
            // 高级音频编码对象LC-aac
            mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // 比特率 声音中的比特率是指将模拟声音信号转换成数字声音信号后，单位时间内的二进制数据量，是间接衡量音频质量的一个指标。
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
            // Four chunks' worth, so a queued chunk of minBufferSize bytes fits in one input
            // buffer.
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, minBufferSize * 4);

            // 下面是操作过程
            // 从Data区域获取数据->放入输入缓冲区->编码outputBuffers->获取编码后的输出缓冲区->添加数据头部大小->写文件
            // 编码器mEncorder，前面的AudioRecord已经在读取音频数据了
            // mediaFormat/格式信息 ，mediaCodec/编码类型的MediaCodec的对象
            mEncorder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        }

        @RequiresApi(api = 21)
        public void startEncording() {

            if (mEncorder == null) {
                mAudioRecorder.stopRecording();
                return;
            }

            mEncorder.start();

            try {
                // Creates or truncates the file; the ADTS frames written below make up its whole
                // content.
                mFileStream = new FileOutputStream(audioFilePath);

                MediaCodec.BufferInfo eInfo = new MediaCodec.BufferInfo();

                AudioData audioData = null;
                while (isEncording) {
                    long start = System.currentTimeMillis();
                    if (audioData == null) {
                        // Blocks until the recorder queues a chunk, or returns null if this thread
                        // is interrupted.
                        audioData = getAudioData();//采集到的数据 PCM格式的数据
                    }

                    if (audioData == null) {
                        // A null chunk restarts the loop, where the isEncording check decides
                        // whether to stop.
                        continue;
                    }

                    // A zero timeout does not wait; if no input buffer is free, this chunk is
                    // kept for the next pass.
                    int index = mEncorder.dequeueInputBuffer(0);

                    if (index >= 0) {
                        // 计算pts/得到输入数据
                        ByteBuffer inputBuffer = mEncorder.getInputBuffer(index);
                        inputBuffer.clear();
                        inputBuffer.put(audioData.buffer);
                        // Queues audioData.size bytes, the count actually read, not the buffer's
                        // full capacity.
                        mEncorder.queueInputBuffer(index, 0, audioData.size, System.nanoTime(), 0);
                        // Marks the chunk as used so the next pass takes a new one; a chunk that
                        // found no free input buffer is kept.
                        audioData = null;

                    }

                    int outIndex = mEncorder.dequeueOutputBuffer(eInfo, 0);

                    ByteBuffer outputBuffer;

                    // Drains every output buffer that is ready now; a negative index, meaning no
                    // output yet or a format change, ends this pass.
                    while (outIndex >= 0) {

                        outputBuffer = mEncorder.getOutputBuffer(outIndex);
                        //录音 AAC文件要加ADTS头
                        int packetSize = outputBuffer.limit() + 7;
                        // 添加ADTS代码
                        byte[] chunkAudio = new byte[packetSize];
                        // Reserves a 7-byte header in front of the frame; a 300-byte frame gives a
                        // packetSize of 307.
                        addADTStoPacket(chunkAudio, packetSize);
                        outputBuffer.get(chunkAudio, 7, outputBuffer.limit());
                        // Codec-config buffers hold setup data rather than audio and are not
                        // written, since the ADTS header already states profile, rate and
                        // channels.
                        if ((eInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                            mFileStream.write(chunkAudio);
                        }
                        // Hands the buffer back to the codec, which otherwise runs out of output
                        // buffers.
                        mEncorder.releaseOutputBuffer(outIndex, false);
                        outIndex = mEncorder.dequeueOutputBuffer(eInfo, 0);
                    }

                    long end = System.currentTimeMillis() - start;

                    Log.i(tag, "编码耗时-毫秒==" + end);

                }

                // Normal exit after stopEncording: closes the file and releases the codec on this
                // thread.
                release();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                release();
            }
        }

        public void stopEncording() {

            isEncording = false;
        }

        /*音频数据*/
        public AudioData getAudioData() {

            if (queue != null) {

                try {
                    // take blocks while the queue is empty, so the encoder waits without spinning.
                    return (AudioData) queue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * 添加ADTS头
         *
         * @param packet
         * @param packetLen
         */
        private void addADTStoPacket(byte[] packet, int packetLen) {
            // These values must match the MediaFormat from initEncorder: AAC LC, 44100 Hz, one
            // channel.
            int profile = 2; // AAC LC
            int freqIdx = 4; // 44.1KHz
            int chanCfg = 1; // 单声道
            packet[0] = (byte) 0xFF;
            packet[1] = (byte) 0xF1;
            // Packs profile minus one, the rate index and the channel count's high bit; these
            // values give 0x50.
            packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));//第一位存放 采样率，第二位存放通道模式
            // The 13-bit frame length is split over bytes 3 to 5 as 2, 8 and 3 bits; for packetLen
            // 307 this gives 0x40, 0x26 and 0x7F.
            packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
            packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
            packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
            // Together with the low 5 bits of byte 5 this sets the buffer-fullness field to all
            // ones and declares one raw data block.
            packet[6] = (byte) 0xFC;
        }


        /**
         * Closes the file first, then stops and releases the codec.
         */
        public void release() {

            if (mFileStream != null) {

                try {
                    mFileStream.flush();
                    mFileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mEncorder != null) {
                mEncorder.stop();
                mEncorder.release();
            }

        }
    }


    /**
     * One captured PCM chunk: buffer holds the samples and size the bytes actually read into it.
     */
    private class AudioData {

        private ByteBuffer buffer;
        private int size;
    }
}
